/*
 * Creates CompanionsRepositoryImpl from its remote source, storage, event source and user context,
 * each resolved from the scope by the constructor's parameter type.
 */
package injection2

import app.companions.CompanionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CompanionsRepositoryFactory : (Scope, ParametersHolder) -> CompanionsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CompanionsRepositoryImpl(
            remote = scope.get(),
            storage = scope.get(),
            eventSource = scope.get(),
            userContext = scope.get(),
        )
}
