/*
 * Builds GroupChatDetailViewModel from the conversation repository holder and the conversation
 * subscriptions in the scope.
 */
package app.di3

import app.groupchat.GroupChatDetailViewModel
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationSubscriptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupChatDetailViewModelFactory : Function2<Scope, ParametersHolder, GroupChatDetailViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GroupChatDetailViewModel {
        // ConversationsViewModelFactory also requests ConversationSubscriptions, so both view
        // models receive whatever instance that definition yields.
        return GroupChatDetailViewModel(scope.get<ConversationRepositoryHolder>(null, null), scope.get<ConversationSubscriptions>(null, null))
    }
}
