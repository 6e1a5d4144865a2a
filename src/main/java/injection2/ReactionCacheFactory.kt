package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.reaction.ReactionCache

/**
 * Each call builds a new cache; whether it is shared depends on how it is registered.
 */
object ReactionCacheFactory : (Scope, a_2) -> ReactionCache {
    override operator fun invoke(scope: Scope, params: a_2): ReactionCache =
        ReactionCache()
}
