/*
 * Assembles the GetPurchasableCurrencyItems interactor from a repository and a store, both taken
 * from the scope by type; call-time parameters are ignored.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.storeproduct.interactor.GetPurchasableCurrencyItems

object GetPurchasableCurrencyItemsFactory : (Scope, ParametersHolder) -> GetPurchasableCurrencyItems {
    override operator fun invoke(scope: Scope, params: ParametersHolder): GetPurchasableCurrencyItems =
        GetPurchasableCurrencyItems(
            repository = scope.get(),
            store = scope.get(),
        )
}
