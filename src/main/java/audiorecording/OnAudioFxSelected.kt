/*
 * Tap handler for an effect button. It marks the chosen effect selected and clears every effect of
 * another type. It then stores the type on the recording view model, applies the effect to the
 * player and logs AUDIO_EFFECT_SELECTED on an IO scope.
 */
package audiorecording

import app.analytics2.AnalyticsEvent
import app.chat.AudioEffectAnalyticsCoroutine
import app.util3.ioScope
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.domain.ffmpeg.model.AudioFX
import kotlinx.coroutines.launch

class OnAudioFxSelected(private val fragment: ChatRecordingFragment) : (AudioFX) -> Unit {

    override fun invoke(audioFX: AudioFX) {

        audioFX.isSelected = true
        // Only clear isSelected from items with a different FXType
        fragment.audioFxList.filter { it.type != audioFX.type }
                .onEach { it.isSelected = false }
        val audioViewModel = fragment.getRecordingViewModel()
        audioViewModel.fxType = audioFX.type
        audioViewModel.player.applyEffect(audioFX)
        val event = AnalyticsEvent.AUDIO_EFFECT_SELECTED
        val fxType = audioFX.type.toString()

        ioScope(audioViewModel).launch { AudioEffectAnalyticsCoroutine(audioViewModel, fxType, event).run() }
        // isSelected is changed in place on the same objects, so the adapter is told to redraw
        // every row.
        fragment.audioFxAdapter.notifyDataSetChanged()
    }
}
