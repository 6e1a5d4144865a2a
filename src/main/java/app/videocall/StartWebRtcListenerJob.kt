/*
 * Relays WebRTC events from the call state holder. Locally generated ICE candidates and session
 * descriptions go out through the signaling sender, and errors become status text. Remote tracks
 * are stored on the view model for StartSignalingListenerJob to use. run suspends while the event
 * flow is collected.
 */
package app.videocall

import androidx.lifecycle.MutableLiveData
import com.telvero.android.domain.Resource
import com.telvero.android.domain.webrtc.model.WebRTCToConsumer
import kotlinx.coroutines.withContext
import signaling3.SenderSendIceCandidateAction
import signaling3.SenderSendSessionDescriptionAction
import app.webrtc.subscribe

class StartWebRtcListenerJob(
    private val viewModel: VideoCallViewModel
) {
    suspend fun run() {
        // The current account id is looked up only once
        if (viewModel.callRole == -1) {
            val result = viewModel.settingsRepository.getCurrentAccount(false)
            // If the account can't be read, the job ends without subscribing, so no WebRTC events
            // are relayed; callRole stays -1 and a later run tries again.
            if (result !is Resource.Success) return
            // callRole holds the account id and is sent as the sender on each outgoing candidate
            // and description.
            viewModel.callRole = result.value.id
        }

        viewModel.callStateHolder.subscribe()
            .collect {
                when (it) {
                    is WebRTCToConsumer.Error -> {
                        viewModel.statusTextState.value = it.reason.message
                    }
                    is WebRTCToConsumer.NewIceCandidate -> {
                        // Each send finishes before the next event is collected, so messages leave
                        // in the order the holder emits them.
                        withContext(viewModel.callRepository.dispatcher) {
                            SenderSendIceCandidateAction(
                                it,
                                viewModel.callRepository,
                                viewModel.callRole,
                                viewModel.args.userId,
                                viewModel.args.messageId,
                                viewModel.args.conversationId,
                                viewModel.args.callUUID
                            ).run()
                        }
                    }
                    is WebRTCToConsumer.NewSessionDescription -> {
                        withContext(viewModel.callRepository.dispatcher) {
                            SenderSendSessionDescriptionAction(
                                it,
                                viewModel.callRepository,
                                viewModel.callRole,
                                viewModel.args.userId,
                                viewModel.args.messageId,
                                viewModel.args.conversationId,
                                viewModel.args.callUUID
                            ).run()
                        }
                    }
                    is WebRTCToConsumer.RemoteAudioTrack -> {
                        // Stored for the microphone metadata handling in
                        // StartSignalingListenerJob, which enables or disables this track.
                        viewModel.remoteAudioTrack = it.audioTrack
                    }
                    is WebRTCToConsumer.RemoteVideoTrack -> {
                        (viewModel.remoteVideoState as MutableLiveData<WebRTCToConsumer.RemoteVideoTrack>).value = it
                        // The signaling listener later puts this track into a video holder when
                        // camera metadata arrives from the remote side.
                        viewModel.remoteVideoTrack = it.videoTrack
                    }
                }
            }
    }
}
