/*
 * Invokes a DummyUnlockChatContinuation built from the view model's
 * registerWithPhoneAnalyticsRepository, running it inside that repository's own coroutineContext
 * and suspending the caller until it returns.
 */
package conversations.dummy

import analytics2.DummyUnlockChatContinuation
import kotlinx.coroutines.withContext

class SendDummyUnlockChatAnalyticsJob(
    private val viewModel: CommonUnlockProfileViewModel
) {
    suspend operator fun invoke() {
        withContext(viewModel.registerWithPhoneAnalyticsRepository.coroutineContext) {
            DummyUnlockChatContinuation(viewModel.registerWithPhoneAnalyticsRepository)()
        }
    }
}
