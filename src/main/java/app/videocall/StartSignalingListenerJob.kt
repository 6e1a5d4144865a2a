/*
 * Listens to the signaling server's session state for the whole call and turns each message into
 * view model changes. ICE candidates, offers and answers go to the peer connection holder.
 * Metadata updates the remote camera and microphone state, and a stop hangs up and cancels. Room
 * counts drive the poll timer, while connection states and errors go to the screen. run suspends
 * until the session state flow ends and handles messages one at a time, in the order they arrive.
 */
package app.videocall

import androidx.lifecycle.viewModelScope
import app.ui.call
import app.webrtc.onAnswerReceived
import app.webrtc.onIceCandidatesReceived
import app.webrtc.onOfferReceived
import com.telvero.android.R
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.domain.websocket.model.Type
import com.telvero.android.domain.websocket.model.toType
import com.telvero.android.service.Logger
import metadata.CallMetadata
import videocall.mode.VideoCallAudioMode
import videocall.mode.VideoCallCameraMode
import android.accounts.NetworkErrorException
import java.net.ConnectException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartSignalingListenerJob(
    private val viewModel: VideoCallViewModel
) {
    suspend fun run() {
        // Only getting the flow runs on the repository's dispatcher; the collecting happens in the
        // caller's context.
        withContext(viewModel.callEventRepository.dispatcher) { viewModel.callEventRepository.client.getSessionState() }
            .collect {
                // A message that does not match this call fires the wrong-call event but is not
                // skipped. It still goes through the handling below.
                if(!viewModel.matchesCall(it)){
                    viewModel.wrongCallEvent.call()
                }
                when (it) {
                    is SignalingServerMessage.IceCandidate -> {
                        Logger.log("is SignalingServerMessage.IceCandidate ${it}")
                        viewModel.peerConnectionHolder.onIceCandidatesReceived(it)
                    }
                    is SignalingServerMessage.SessionDescription -> {
                        // Session descriptions of any other type are dropped.
                        when (it.content.type.toType()) {
                            Type.OFFER -> {
                                viewModel.peerConnectionHolder.onOfferReceived(it)
                            }
                            Type.ANSWER -> {
                                // The dismiss event fires before the answer is applied to the peer
                                // connection.
                                viewModel.dismissEvent.call()
                                viewModel.peerConnectionHolder.onAnswerReceived(it)
                            }
                            else -> {
                                //Ignore
                            }
                        }
                    }
                    is SignalingServerMessage.MetaData -> {
                        // At most one of these flags can be true because all four compare the same
                        // string, and a value that matches none of them changes nothing.
                        val isVideo = it.metaData == CallMetadata.VIDEO.value
                        val isAudio = it.metaData == CallMetadata.AUDIO.value
                        val isMicOff = it.metaData == CallMetadata.MIC_OFF.value
                        val isMicOn = it.metaData == CallMetadata.MIC_ON.value

                        if (isVideo) {
                            viewModel.remoteVideoStatus.mode =
                                VideoCallCameraMode.Mode.On

                            // This is the track that StartWebRtcListenerJob last stored as the
                            // remote video track.
                            viewModel.remoteVideoHolder.value = viewModel.remoteVideoTrack
                            viewModel.notifyRemoteMediaState()
                        } else if (isAudio) {
                            viewModel.remoteVideoStatus.mode =
                                VideoCallCameraMode.Mode.Off

                            viewModel.localVideoHolder.value = viewModel.remoteVideoTrack
                            viewModel.notifyRemoteMediaState()
                        } else if (isMicOff) {
                            viewModel.remoteAudioStatus.mode =
                                VideoCallAudioMode.Mode.Muted

                            // Muting also disables the remote audio track; if no track has arrived
                            // yet, the ?. call skips it and only the state changes.
                            viewModel.mutedState.value = true
                            viewModel.remoteAudioTrack?.setEnabled(false)
                            viewModel.notifyRemoteMediaState()
                        } else if (isMicOn) {
                            viewModel.remoteAudioStatus.mode =
                                VideoCallAudioMode.Mode.Unmuted

                            viewModel.mutedState.value = false
                            viewModel.remoteAudioTrack?.setEnabled(true)
                            viewModel.notifyRemoteMediaState()
                        }
                    }
                    is SignalingServerMessage.Stop -> {
                        // Hang-up is launched, not awaited, so the cancel event fires without
                        // waiting for it to finish.
                        viewModel.viewModelScope.launch {
                            viewModel.hangUp()
                        }
                        viewModel.cancelEvent.call()
                    }
                    is SignalingServerMessage.RoomCount -> {
                        // Counts the updates in which the other participant is missing from the room
                        if(it.clientCount >= 2){
                            // For example, counts of 1, 1, 2 and 1 leave tickCount at 1, 2, 0 and
                            // then 1.
                            viewModel.pollTimer.tickCount = 0
                        } else if(it.clientCount < 2) {
                            viewModel.pollTimer.tickCount++
                        }
                    }
                    is SignalingServerMessage.Connected -> {
                        // Connected, reconnecting and reconnected states are each passed on
                        // unchanged through signalingMessages.
                        viewModel.signalingMessages.value = SignalingServerMessage.Connected
                    }
                    is SignalingServerMessage.Reconnecting -> {
                        viewModel.signalingMessages.value = SignalingServerMessage.Reconnecting
                    }
                    is SignalingServerMessage.Reconnected -> {
                        viewModel.signalingMessages.value = SignalingServerMessage.Reconnected
                    }
                    is SignalingServerMessage.Error -> {
                        // Connection failures show a fixed localized message. Any other error
                        // shows its cause's message, which is null when there is no cause or the
                        // cause has no message.
                        viewModel.statusTextState.value = if(it.cause is NetworkErrorException || it.cause is ConnectException)
                            viewModel.context.getString(R.string.error_websocket_connect_failure)
                        else
                            it.cause?.message
                        Logger.log("ERROR SignalingServerMessage.Error ${viewModel.statusTextState.value}" )

                    }
                    else -> {
                        // Any other message type changes nothing and only logs the current status
                        // text.
                        Logger.log("ERROR SignalingServerMessage.Error ${viewModel.statusTextState.value}" )
                    }
                }
            }
    }
}
