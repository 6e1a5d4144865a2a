package conversations.dummy

import com.telvero.android.conversations.dummy.DummyMediaTrayViewModel
import kotlinx.coroutines.withContext

class SendDummyUnlockChatAnalyticsJob(
    private val viewModel: DummyMediaTrayViewModel
) {
    suspend operator fun invoke() {
        // Runs the send on the repository's own coroutine context, whatever context the caller is
        // on.
        withContext(viewModel.accountRepository.coroutineContext) {
            viewModel.accountRepository.sendDummyUnlockChat()
        }
    }
}
