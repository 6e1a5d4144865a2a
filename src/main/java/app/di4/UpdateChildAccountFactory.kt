/*
 * Builds an UpdateChildAccount for Koin from the scope's SignupRepository and MessagesRepository,
 * passed in that order, and does not read the call parameters.
 */
package app.di4

import app.messaging.repository.MessagesRepository
import app.signup3.UpdateChildAccount
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import signup.SignupRepository

object UpdateChildAccountFactory : Function2<Scope, ParametersHolder, UpdateChildAccount> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateChildAccount {
        return UpdateChildAccount(scope.get<SignupRepository>(), scope.get<MessagesRepository>())
    }
}
