/*
 * Fetches the current account and, only on Resource.Success, publishes its id and presence flag
 * through dispatcher, with a null flag counting as false.
 */
package conversations

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account

suspend fun ConversationsViewModel.publishOnlineStatusSuspend() {
    val resource = accountRepository.getCurrentAccount(true)
    if (resource is Resource.Success) {
        val account = resource.value as Account
        val visible = account.showPresence ?: false
        dispatcher.publish(account.id, visible, true)
    }
}
