package audiomessage

import androidx.compose.ui.platform.z2_2
import app.livedata.LiveDataRegistry
import com.telvero.android.conversations.service.SendMessageService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tw.TranscodeError
import tw.TranscodeState

/**
 * Reacts to each transcode state change. A finished job is sent as a message, and most errors stop
 * the service.
 */
internal class TranscodingJobObserver(private val service: SendMessageService) : (TranscodeState) -> Unit {
    override fun invoke(newState: TranscodeState) {
        when (newState) {
            is TranscodeState.Done -> {
                // A Done state with no job sends nothing, but it is still dispatched below.
                newState.job?.let { job ->
                    GlobalScope.launch {
                        val audioMessage = z2_2.W(job)
                        service.sendMessage(audioMessage)
                    }
                }
            }
            is TranscodeState.Error -> {
                when (newState.error) {
                    // VideoTooLong still carries a job, and that job is sent the same way as a
                    // finished one.
                    TranscodeError.VideoTooLong -> {
                        newState.job?.let { job ->
                            GlobalScope.launch {
                                val audioMessage = z2_2.W(job)
                                service.sendMessage(audioMessage)
                            }
                        }
                    }
                    else -> {
                        // Any other error ends the foreground service and removes its notification
                        // before stopping it.
                        service.stopForeground(true)
                        service.stopSelf()
                    }
                }
            }
            else -> {}
        }
        // Idle is never forwarded to listeners.
        if (newState !is TranscodeState.Idle) {
            LiveDataRegistry.dispatch(1, ChatAudioEvent.Payload(newState))
        }
    }
}
