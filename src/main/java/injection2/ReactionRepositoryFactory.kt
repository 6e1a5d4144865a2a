/*
 * Internal factory that builds ReactionRepository from an API and a cache, each resolved from the
 * scope by its constructor type.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reaction.ReactionRepository

internal object ReactionRepositoryFactory : (Scope, ParametersHolder) -> ReactionRepository {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ReactionRepository =
        ReactionRepository(
            api = scope.get(),
            cache = scope.get(),
        )
}
