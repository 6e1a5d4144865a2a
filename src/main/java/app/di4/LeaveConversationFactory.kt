/*
 * Builds a LeaveConversation for Koin from the scope's MessagesRepository and does not read the
 * call parameters.
 */
package app.di4

import app.messaging3.LeaveConversation
import app.messaging.repository.MessagesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LeaveConversationFactory : Function2<Scope, ParametersHolder, LeaveConversation> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LeaveConversation {
        return LeaveConversation(scope.get<MessagesRepository>())
    }
}
