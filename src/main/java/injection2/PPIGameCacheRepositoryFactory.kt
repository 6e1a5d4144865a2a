package injection2

import d70.a_2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import ppi.cache.PPIGameCacheRepository

/**
 * Takes the application context, plus ppiService and userContextApi resolved by type.
 */
object PPIGameCacheRepositoryFactory : (Scope, a_2) -> PPIGameCacheRepository {
    override fun invoke(scope: Scope, parameters: a_2) =
        PPIGameCacheRepository(
            context = scope.androidApplication(),
            ppiService = scope.get(),
            userContextApi = scope.get(),
        )
}
