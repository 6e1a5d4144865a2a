package app.di4

import app.signup3.DeleteAdultAccount2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [DeleteAdultAccount2], which needs both
 * the signup repository and the messages repository.
 */
object DeleteAdultAccountFactory : Function2<Scope, ParametersHolder, DeleteAdultAccount2> {
    /**
     * Both repositories are resolved from the same scope, so creation fails if either lacks a
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DeleteAdultAccount2(
            signupRepository = scope.get(),
            messagesRepository = scope.get(),
        )
}
