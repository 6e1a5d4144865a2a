/*
 * Each session emission observed in the given scope launches a user-data reload, with image
 * refresh, in viewModelScope.
 */
package conversations.menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun MainMenuViewModel.subscribeForCurrentUserUpdates(scope: CoroutineScope) {
    accountRepository.repository.observeSession().observe(scope) { viewModelScope.launch { loadUserDataAction(refreshImage = true) } }
}
