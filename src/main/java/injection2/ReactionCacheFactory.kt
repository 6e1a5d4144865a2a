/*
 * Internal factory returning a new ReactionCache, with no dependencies, each time Koin invokes it.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reaction.ReactionCache

internal object ReactionCacheFactory : (Scope, ParametersHolder) -> ReactionCache {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ReactionCache =
        ReactionCache()
}
