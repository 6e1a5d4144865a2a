package audiorecording

import android.view.View
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

/**
 * The take was dropped: its preview is hidden and the record button, hint, close button and live
 * wave show again for a new take.
 */
class AudioPreviewHider(private val fragment: ChatRecordingFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.bindingRecordingResult.run { listOf(secondView, thirdView, imageView, titleText, fourthView, subtitleText, fifthView) }
            .forEach { it.visibility = View.INVISIBLE }
        fragment.bindingRecording.run { listOf(primaryView, quinaryView) }.forEach { it.visibility = View.VISIBLE }
        fragment.setRecordingVisible(true)
    }
}
