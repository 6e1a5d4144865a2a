/*
 * Formats an offer event from the session, offer, media index and payload with the sender's offer
 * builder, then saves it through the sender's client.
 */
package signaling3

class SenderAcceptOfferAction constructor(
    private val sender: SignalingServerSender,
    private val sessionId: Int,
    private val offerId: Int,
    private val mediaIndex: Int,
    private val payload: String
) {
    suspend fun run() {
        sender.offerBuilder.formatRange(sessionId, offerId, mediaIndex, payload)
            .let { event -> sender.client.saveSessionToken(event) }
    }
}
