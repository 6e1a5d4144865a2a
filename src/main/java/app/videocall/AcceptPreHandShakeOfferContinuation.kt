/*
 * Sends the accept-offer signal for this call, passing the view model's sender, conversation,
 * role, message and call UUID.
 */
package app.videocall

class AcceptPreHandShakeOfferContinuation(private val viewModel: VideoCallViewModel) {
    suspend fun run() {
        signaling3.SenderAcceptOfferAction(viewModel.callRepository,
            viewModel.args.conversationId,
            viewModel.callRole,
            viewModel.args.messageId,
            viewModel.args.callUUID
        ).run()
    }
}
