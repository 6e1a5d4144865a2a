package injection2

import d70.a_2
import org.koin.core.scope.Scope
import reaction.ReactionRepository

/**
 * Both api and cache must be resolvable by type, or construction fails.
 */
object ReactionRepositoryFactory : (Scope, a_2) -> ReactionRepository {
    override operator fun invoke(scope: Scope, params: a_2): ReactionRepository =
        ReactionRepository(
            api = scope.get(),
            cache = scope.get(),
        )
}
