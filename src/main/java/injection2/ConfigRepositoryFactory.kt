/*
 * Builds a UserContextRepositoryImpl over the UserContextApi resolved from the Koin scope,
 * ignoring the passed parameters.
 */
package injection2

import usercontext.UserContextApi
import usercontext.UserContextRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ConfigRepositoryFactory: (Scope, ParametersHolder) -> UserContextRepositoryImpl = {
    scope,
    parameters -> UserContextRepositoryImpl(
                api = scope.get(UserContextApi::class, null)
            )
}
