package injection2

import app.version.AppVersionProvider
import d70.a_2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * Takes only the application context and resolves nothing else.
 */
object AppVersionProviderFactory : (Scope, a_2) -> AppVersionProvider {
    override operator fun invoke(scope: Scope, params: a_2): AppVersionProvider =
        AppVersionProvider(
            context = scope.androidApplication(),
        )
}
