/*
 * On submit, exactly one of two audio files is kept. With no effect the raw recording stays; with
 * any effect the player's processed file stays. The kept path, the recorded levels and the player
 * position are published as a RecordingResult, and AUDIO_EFFECT_SENT is logged on an IO scope.
 */
package audiorecording

import app.chat.AudioEffectAnalyticsCoroutine
import app.chat.AudioViewModel
import app.analytics2.AnalyticsEvent
import app.util3.ioScope
import `in`.RecordingInformation
import `in`.RecordingResult
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.domain.ffmpeg.model.AudioFX
import kotlinx.coroutines.launch

class OnRecordingSubmitted(private val fragment: ChatRecordingFragment) : (RecordingInformation) -> Unit {

    override fun invoke(recordingInformation: RecordingInformation) {
        val viewModel = fragment.getRecordingViewModel()
        with(viewModel) {
            // For example, ECHO deletes the recording, and the result then points to the player's
            // file.
            val audioLocation = when (fxType) {
                AudioFX.FXType.NONE -> {
                    // No effect applied: delete the player's file and keep the recording
                    AudioViewModel.deleteAudioFile(player.getAudioFilePath())
                    recordingInformation.fileLocation
                }
                else -> {
                    // Effect applied: delete the recording and keep the player's file
                    AudioViewModel.deleteAudioFile(recordingInformation.fileLocation)
                    player.getAudioFilePath()
                }
            }
            playbackState.setValue(
                    RecordingResult(
                            audioLocation, recordingInformation.recordedDecibelLevels,
                            player.getPosition()
                    )
            )
            val event = AnalyticsEvent.AUDIO_EFFECT_SENT
            // The type is turned into a string before the launch, so the logged value is the one
            // at submit time.
            val fxType = fxType.toString()
            ioScope(viewModel).launch { AudioEffectAnalyticsCoroutine(viewModel, fxType, event).run() }
        }
    }
}
