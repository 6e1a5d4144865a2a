/*
 * Builds a GamesRepositoryImpl over the GamesApi resolved from the Koin scope; the supplied
 * parameters are not used.
 */
package injection2

import games.GamesApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import games.GamesRepositoryImpl

val MediaRepositoryFactory : (Scope, ParametersHolder) -> GamesRepositoryImpl = { scope,
                                                                     parameters ->
    GamesRepositoryImpl(
        api = scope.get(GamesApi::class, null)
    )}
