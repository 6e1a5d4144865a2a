package app.di4

import app.signup3.DeleteAdultAccount
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [DeleteAdultAccount], which needs both
 * the signup repository and the messages repository.
 */
object DeleteAdultAccountFactory : Function2<Scope, ParametersHolder, DeleteAdultAccount> {
    /**
     * Both repositories are resolved from the same scope, so creation fails if either lacks a
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DeleteAdultAccount(
            api = scope.get(),
            session = scope.get(),
        )
}
