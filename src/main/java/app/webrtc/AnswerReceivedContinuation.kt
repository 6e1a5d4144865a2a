/*
 * Turns an incoming signaling session description into the domain model and hands it to the peer
 * connection as the remote description, off the caller's thread.
 */
package app.webrtc

import com.telvero.android.domain.webrtc.model.WebRTCSessionDescription
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import kotlinx.coroutines.withContext

suspend fun WebRTCInteractor.onAnswerReceived(it: SignalingServerMessage.SessionDescription) {
    withContext(dispatcher) {
        val content = it.content
        // The arguments are positional: the message's sessionDescription comes first, then its
        // type.
        val webRTCSessionDescription = WebRTCSessionDescription(content.sessionDescription, content.type)
        dataSource.setRemoteDescription(webRTCSessionDescription)
    }
}
