/*
 * Supplies CreateGroupNameViewModel with a ConversationCreationHolder and the analytics sender
 * from the scope. The parameters are ignored.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.conversations.groupname.CreateGroupNameViewModel
import app.messaging3.ConversationCreationHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateGroupNameViewModelFactory : Function2<Scope, ParametersHolder, CreateGroupNameViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CreateGroupNameViewModel {
        // Whether this holder instance is shared with other screens depends on how its own
        // definition is registered, not on this lookup.
        return CreateGroupNameViewModel(scope.get<ConversationCreationHolder>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
