/*
 * Builds the GetSubscriptionProducts interactor from four scope dependencies: product repository,
 * plan repository, account provider and remote config; resolution fails if any is undefined.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.storeproduct.interactor.GetSubscriptionProducts

object GetSubscriptionProductsFactory : (Scope, ParametersHolder) -> GetSubscriptionProducts {
    override operator fun invoke(scope: Scope, params: ParametersHolder): GetSubscriptionProducts =
        GetSubscriptionProducts(
            repository = scope.get(),
            planRepository = scope.get(),
            accountProvider = scope.get(),
            remoteConfig = scope.get(),
        )
}
