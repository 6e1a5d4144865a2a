/*
 * Registers a handler through observe on the repository's unread-count observation, in the given
 * scope, that calls viewModel.refreshConnections.
 */
package app.contact.details

import kotlinx.coroutines.CoroutineScope

class NicknameUpdatedCollector(private val viewModel: ContactDetailsViewModel) {

    suspend fun subscribe(coroutineScope: CoroutineScope) {
        viewModel.messageSettings.repository.observeUnreadCount().observe(coroutineScope) {
            viewModel.refreshConnections()
        }
    }
}
