/*
 * Creates PPIGameCacheRepository with the Android Application as its context, plus a game source
 * and a context repository resolved from the scope by type.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import ppi.cache.PPIGameCacheRepository

object PPIGameCacheRepositoryFactory : (Scope, ParametersHolder) -> PPIGameCacheRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        PPIGameCacheRepository(
            context = scope.androidApplication(),
            ppiGameSource = scope.get(),
            contextRepository = scope.get(),
        )
}
