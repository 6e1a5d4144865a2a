/*
 * Rebuilds the profile items on each emission of the chat flow.
 */
package contactprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun ContactProfileViewModel.subscribeToNicknameUpdates() = coroutineScope {
    contactRepository.accountRepository.chatFlow.observe(this) {
        // Each update is launched in viewModelScope, so it runs until the view model is cleared
        // rather than inside this coroutineScope.
        viewModelScope.launch {
            UpdateProfileItemsCoroutine(this@subscribeToNicknameUpdates)()
        }
    }
}
