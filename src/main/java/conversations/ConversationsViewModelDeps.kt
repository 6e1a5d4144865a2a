/*
 * Groups three dependencies, accountSource, connectivityMonitor and presenceStore, as read-only
 * properties of one holder.
 */
package conversations

import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactCodes
import storage2.SharedPrefsInteractor

class ConversationsViewModelDeps(
    val accountSource: GetCurrentAccountInteractor,
    val connectivityMonitor: CreateContactCodes,
    val presenceStore: SharedPrefsInteractor
)
