/*
 * Builds PurchasesInitializer from the Android Application context and an account source from the
 * scope; androidApplication() throws if Koin was started without an Android context.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import purchase.PurchasesInitializer

object PurchasesInitializerFactory : (Scope, ParametersHolder) -> PurchasesInitializer {
    override operator fun invoke(scope: Scope, params: ParametersHolder): PurchasesInitializer =
        PurchasesInitializer(
            context = scope.androidApplication(),
            accountSource = scope.get(),
        )
}
