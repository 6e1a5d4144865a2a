package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.storeproduct.interactor.GetPurchasableCurrencyItems

/**
 * purchaseFlow and repositoryHolder are resolved by type; no qualifier chooses between
 * definitions.
 */
object GetPurchasableCurrencyItemsFactory : (Scope, a_2) -> GetPurchasableCurrencyItems {
    override operator fun invoke(scope: Scope, params: a_2): GetPurchasableCurrencyItems =
        GetPurchasableCurrencyItems(
            purchaseFlow = scope.get(),
            repositoryHolder = scope.get(),
        )
}
