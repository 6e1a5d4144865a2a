package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.storeproduct.interactor.PurchaseCurrencyAndVerify

/**
 * If walletService or purchaseFlow cannot be resolved from the scope, construction fails.
 */
object PurchaseCurrencyAndVerifyFactory : (Scope, a_2) -> PurchaseCurrencyAndVerify {
    override operator fun invoke(scope: Scope, params: a_2): PurchaseCurrencyAndVerify =
        PurchaseCurrencyAndVerify(
            walletService = scope.get(),
            purchaseFlow = scope.get(),
        )
}
