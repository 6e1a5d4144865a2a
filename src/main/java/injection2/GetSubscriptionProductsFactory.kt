package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.storeproduct.interactor.GetSubscriptionProducts

/**
 * Four dependencies are resolved by type; any one that is missing makes construction fail.
 */
object GetSubscriptionProductsFactory : (Scope, a_2) -> GetSubscriptionProducts {
    override operator fun invoke(scope: Scope, params: a_2): GetSubscriptionProducts =
        GetSubscriptionProducts(
            purchaseFlow = scope.get(),
            repositoryHolder = scope.get(),
            getCurrentAccountInteractor = scope.get(),
            settingsStore = scope.get(),
        )
}
