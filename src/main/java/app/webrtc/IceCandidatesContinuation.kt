/*
 * Converts an ICE candidate message from the signaling server into a ReceivedIceCandidate and adds
 * it to the peer connection on the IO dispatcher.
 */
package app.webrtc

import com.telvero.android.domain.webrtc.model.ReceivedIceCandidate
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import kotlinx.coroutines.withContext

suspend fun WebRTCInteractor.onIceCandidatesReceived(it: SignalingServerMessage.IceCandidate) {
    withContext(dispatcher) {
        val content = it.iceCandidateContent
        // The fields are passed by position, so the order here must match the parameter order of
        // ReceivedIceCandidate.
        val candidate = ReceivedIceCandidate(
            content.mediaStreamIdentification,
            content.mediaDescriptionIndex,
            content.sessionDescriptionProtocol
        )
        dataSource.addIceCandidate(candidate)
    }
}
