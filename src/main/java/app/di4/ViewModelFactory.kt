package app.di4

import app.messaging3.LeaveConversation
import app.messaging.repository.MessagesRepository
import d70.a_2
import org.koin.core.scope.Scope

object ViewModelFactory : Function2<Scope, a_2, LeaveConversation> {
    /**
     * The parameters are ignored. MessagesRepository must be registered in the Koin scope, or get
     * fails.
     */
    override fun invoke(scope: Scope, parameters: a_2): LeaveConversation {
        return LeaveConversation(scope.get<MessagesRepository>())
    }
}
