/*
 * Bundles the account lookup and conversation subscriptions that ShareContactExecute reads from.
 */
package ppi.interactor

import domain.auth.interactor.GetCurrentAccountInteractor
import app.messaging3.ConversationSubscriptions

class ShareContactDependencies(
    val accountRepository: GetCurrentAccountInteractor,
    val conversationRepository: ConversationSubscriptions
)
