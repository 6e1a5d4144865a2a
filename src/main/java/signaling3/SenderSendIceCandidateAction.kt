/*
 * Sends one ICE candidate. The sender's SDP builder formats the candidate's sdp, mid and m-line
 * index together with the room, user, media index, session and mid, and the client saves the
 * result.
 */
package signaling3

import com.telvero.android.domain.webrtc.model.WebRTCToConsumer

class SenderSendIceCandidateAction constructor(
    private val candidate: WebRTCToConsumer.NewIceCandidate,
    private val sender: SignalingServerSender,
    private val roomId: Int,
    private val userId: Int,
    private val mediaIndex: Int,
    private val sessionId: Int,
    private val mid: String
) {
    suspend fun run() {
        (candidate.candidate)
            .let {
                // No withContext here, so formatting and saving run on whatever dispatcher calls
                // run().
                sender.sdpBuilder.formatMessageWithId(it.sdp, it.sdpMid, it.sdpMLineIndex, roomId, userId, mediaIndex, sessionId, mid)
            }
            .let { event -> sender.client.saveSessionToken(event) }
    }
}
