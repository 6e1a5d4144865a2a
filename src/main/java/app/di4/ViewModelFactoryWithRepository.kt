package app.di4

import app.messaging.repository.MessagesRepository
import app.signup3.UpdateChildAccount
import d70.a_2
import org.koin.core.scope.Scope
import signup.SignupRepository

object ViewModelFactoryWithRepository : Function2<Scope, a_2, UpdateChildAccount> {
    /**
     * The parameters are unused. SignupRepository and MessagesRepository must both be registered
     * in the Koin scope, or get fails.
     */
    override fun invoke(scope: Scope, parameters: a_2): UpdateChildAccount {
        return UpdateChildAccount(scope.get<SignupRepository>(), scope.get<MessagesRepository>())
    }
}
