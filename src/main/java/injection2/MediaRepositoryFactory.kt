package injection2

import games.GamesApi
import d70.a_2
import g70.e_2
import games.GamesRepositoryImpl

/**
 * Builds a GamesRepositoryImpl over the GamesApi from scope; parameters are unused.
 */
val MediaRepositoryFactory : (e_2, a_2) -> Any = { scope,
                                                                     parameters ->
    GamesRepositoryImpl(
        gamesApi = scope.a(null, GamesApi::class, null)
    )}
