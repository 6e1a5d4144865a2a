package conversations

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationsViewModel.showChildMenu() {
    // The result comes back to the caller's context before the event is set.
    val isKid = withContext(Dispatchers.IO) {
        (accountRepository.getCurrentAccount(false) as? Resource.Success)?.data?.canKidSendInvitation == true
    }
    events.value = if (isKid) ConversationsNavigationState.ShowKidAddSheetEffect else ConversationsNavigationState.ShowAdultAddSheetEffect
}
