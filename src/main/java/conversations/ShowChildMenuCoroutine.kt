package conversations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ConversationsViewModel.showChildMenu() {
    // The result comes back to the caller's context before the event is set.
    val isKid = withContext(Dispatchers.IO) {
        accountRepository.canSendInvitation()
    }
    events.value = if (isKid) UiEvent.OpenKidMenu else UiEvent.OpenParentMenu
}
