/*
 * Turns transcoding events into service actions: a completed job, or a failed one whose error is
 * VIDEO_TIME_LIMIT_EXCEEDED and that still carries its info, is converted and sent on a
 * GlobalScope coroutine, and any other failure stops the service. Each event, whatever its kind,
 * is then dispatched to LiveDataRegistry as a ChatAudioEvent.Payload.
 */
package audiomessage

import app.livedata.LiveDataRegistry
import com.telvero.android.conversations.service.SendMessageService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import transcoding.TranscodeError
import transcoding.TranscodeEvent

internal class TranscodingJobObserver(private val service: SendMessageService) : (TranscodeEvent) -> Unit {
    override fun invoke(newState: TranscodeEvent) {
        when (newState) {
            is TranscodeEvent.Completed -> {
                // The finished video is sent; the event is still dispatched below.
                newState.info.let { job ->
                    val startId = service.lastStartId
                    // lastStartId is read before the launch, so a later start of the service
                    // cannot change the id this send uses.
                    GlobalScope.launch {
                        val audioMessage = job.toVideoMessage()
                        service.sendMessage(audioMessage, startId)
                    }
                }
            }
            is TranscodeEvent.Failed -> {
                when (newState.error) {
                    TranscodeError.VIDEO_TIME_LIMIT_EXCEEDED -> {
                        // A time-limit failure without info sends nothing and does not stop the
                        // service.
                        newState.info?.let { job ->
                            val startId = service.lastStartId
                            GlobalScope.launch {
                                val audioMessage = job.toVideoMessage()
                                service.sendMessage(audioMessage, startId)
                            }
                        }
                    }
                    else -> {
                        // Passing true also removes the foreground notification.
                        service.stopForeground(true)
                        service.stopSelf()
                    }
                }
            }
            else -> {}
        }
        // The launched send is not awaited, so listeners may see the event before the message goes
        // out.
        LiveDataRegistry.dispatch(1, ChatAudioEvent.Payload(newState))
    }
}
