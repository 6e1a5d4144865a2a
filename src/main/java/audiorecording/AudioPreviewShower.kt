package audiorecording

import android.view.View
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

/**
 * A take was finished: the record button, its hint, close button and live wave give way to the
 * preview of the take (its wave, time bar and times, play, cancel and send).
 */
class AudioPreviewShower(private val fragment: ChatRecordingFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.setRecordingVisible(false)
        fragment.bindingRecording.run { listOf(primaryView, quinaryView) }.forEach { it.visibility = View.INVISIBLE }
        fragment.bindingRecordingResult.run { listOf(secondView, thirdView, imageView, titleText, fourthView, subtitleText, fifthView) }
            .forEach { it.visibility = View.VISIBLE }
    }
}
