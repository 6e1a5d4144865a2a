/*
 * Runs SenderRoomCountAction for the view model's conversation on the call repository's
 * dispatcher, and the caller suspends until run returns.
 */
package app.videocall

import kotlinx.coroutines.withContext
import signaling3.SenderRoomCountAction

class RoomCountJob(private val viewModel: VideoCallViewModel) {

    suspend fun execute() {
        // args.userId is passed in the accountId position.
        val accountId = viewModel.args.userId
        val messageId = viewModel.args.messageId
        val conversationId = viewModel.args.conversationId

        withContext(
            viewModel.callRepository.dispatcher) {
            SenderRoomCountAction(
                viewModel.callRepository,
                conversationId,
                viewModel.callRole,
                messageId,
                accountId
            ).run()
        }
    }
}
