package conversations

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account

/**
 * Use case that publishes the current user's online status.
 *
 * Responsibilities:
 *  - Reads the current account and, if successful, publishes online presence through
 *    [ConversationActivityViewModel.deviceRepository] with the account's `showPresence` flag
 *    (defaulting to false).
 *
 * @property viewModel The view model providing account and connectivity repositories.
 */
class PublishOnlineStatus(
    private val viewModel: ConversationActivityViewModel
) {
    suspend operator fun invoke() {
        // The as? cast gives null for any non-Success result, so nothing is published then. The
        // Account type argument is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val result =
            viewModel.accountRepository.getCurrentAccount(true) as? Resource.Success<Account>
        if (result != null) {
            viewModel.deviceRepository.publish(
                adultId = result.value.id,
                exposeClientStatus = result.value.showPresence ?: false,
                isOnline = true,
            )
        }
    }
}
