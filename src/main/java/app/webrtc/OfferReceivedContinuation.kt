/*
 * Builds a session description from an incoming offer and gives it to setLocalDescription. It then
 * runs answer, all on the IO dispatcher.
 */
package app.webrtc

import com.telvero.android.domain.webrtc.model.WebRTCSessionDescription
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import kotlinx.coroutines.withContext

suspend fun WebRTCInteractor.onOfferReceived(it: SignalingServerMessage.SessionDescription) {
    withContext(dispatcher) {
        val content = it.content
        val webRTCSessionDescription = WebRTCSessionDescription(content.sessionDescription, content.type)
        dataSource.setLocalDescription(webRTCSessionDescription)
        // answer itself suspends and switches to the same dispatcher, so it starts only after
        // setLocalDescription has returned.
        answer()
    }
}
