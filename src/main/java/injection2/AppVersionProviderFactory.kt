/*
 * Koin factory that builds an AppVersionProvider from the Android Application held by the
 * resolving scope; it reads none of the passed parameters.
 */
package injection2

import app.version.AppVersionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

object AppVersionProviderFactory : (Scope, ParametersHolder) -> AppVersionProvider {
    override operator fun invoke(scope: Scope, params: ParametersHolder): AppVersionProvider =
        AppVersionProvider(
            application = scope.androidApplication(),
        )
}
