/*
 * Runs the invitation check on the IO dispatcher, then posts the kid add-sheet effect if it
 * returns true, otherwise the adult one.
 */
package conversations

import domain.auth.interactor.VerifyKidCanSendInvitationContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationsViewModel.showChildMenu() {
    val isKid = withContext(Dispatchers.IO) {
        VerifyKidCanSendInvitationContinuation(accountRepository).invoke()
    }
    events.value = if (isKid) ConversationsNavigationState.ShowKidAddSheetEffect else ConversationsNavigationState.ShowAdultAddSheetEffect
}
