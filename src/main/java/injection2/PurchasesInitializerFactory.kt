package injection2

import d70.a_2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import purchase.PurchasesInitializer

/**
 * Uses the application context, which lives as long as the process.
 */
object PurchasesInitializerFactory : (Scope, a_2) -> PurchasesInitializer {
    override operator fun invoke(scope: Scope, params: a_2): PurchasesInitializer =
        PurchasesInitializer(
            context = scope.androidApplication(),
            getCurrentAccount = scope.get(),
        )
}
