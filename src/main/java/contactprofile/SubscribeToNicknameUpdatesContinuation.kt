package contactprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun ContactProfileViewModel.subscribeToNicknameUpdates() = coroutineScope {
    contactRepository.nicknameSource.updates.subscribe(this) {
        // Each update launches the rebuild in viewModelScope rather than this subscription's
        // scope.
        viewModelScope.launch {
            updateProfileItems()
        }
    }
}
