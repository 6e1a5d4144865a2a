package conversations.dummy

import kotlinx.coroutines.withContext

class SendDummyUnlockChatAnalyticsJob(
    private val viewModel: CommonUnlockProfileViewModel
) {
    suspend operator fun invoke() {
        // Runs the send on the repository's own coroutine context, whatever context the caller is
        // on.
        withContext(viewModel.registerWithPhoneAnalyticsRepository.coroutineContext) {
            viewModel.registerWithPhoneAnalyticsRepository.sendDummyUnlockChat()
        }
    }
}
