/*
 * Sends a local session description. The sender's SDP builder formats the description text and its
 * type in canonical form with the room, user, media index, session and mid, and the client saves
 * the result.
 */
package signaling3

import com.telvero.android.domain.webrtc.model.WebRTCToConsumer

class SenderSendSessionDescriptionAction(
    private val description: WebRTCToConsumer.NewSessionDescription,
    private val sender: SignalingServerSender,
    private val roomId: Int,
    private val userId: Int,
    private val mediaIndex: Int,
    private val sessionId: Int,
    private val mid: String
) {

    /**
     * Like the ICE candidate action, run() stays on the caller's dispatcher and does not switch to
     * sender.dispatcher.
     */
    suspend fun run() {
        (description.data).let {
            sender.sdpBuilder.formatMessage(
                it.description,
                it.type.canonicalForm(),
                roomId,
                userId,
                mediaIndex,
                sessionId,
                mid
            )
        }
            .let { event -> sender.client.saveSessionToken(event) }
    }
}
