/*
 * Same flow as the accept action, but the event is formatted with formatRangeAlternate before the
 * sender's client saves it.
 */
package signaling3

class SenderDeclineOfferAction constructor(
    private val sender: SignalingServerSender,
    private val sessionId: Int,
    private val offerId: Int,
    private val mediaIndex: Int,
    private val payload: String
) {
    suspend fun run() {
        sender.offerBuilder.formatRangeAlternate(sessionId, offerId, mediaIndex, payload)
            .let { event -> sender.client.saveSessionToken(event) }
    }
}
