/*
 * Internal factory that pairs a repository with a verifier, both resolved by type, to build the
 * PurchaseCurrencyAndVerify interactor; parameters go unused.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.storeproduct.interactor.PurchaseCurrencyAndVerify

internal object PurchaseCurrencyAndVerifyFactory : (Scope, ParametersHolder) -> PurchaseCurrencyAndVerify {
    override operator fun invoke(scope: Scope, params: ParametersHolder): PurchaseCurrencyAndVerify =
        PurchaseCurrencyAndVerify(
            repository = scope.get(),
            verifier = scope.get(),
        )
}
