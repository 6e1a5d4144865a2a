/*
 * Internal factory building the SubscribeToSubscriptionPlan interactor from a repository and a
 * verifier, both resolved by type, assembled the same way as PurchaseCurrencyAndVerify.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.storeproduct.interactor.SubscribeToSubscriptionPlan

internal object SubscribeToSubscriptionPlanFactory : (Scope, ParametersHolder) -> SubscribeToSubscriptionPlan {
    override operator fun invoke(scope: Scope, params: ParametersHolder): SubscribeToSubscriptionPlan =
        SubscribeToSubscriptionPlan(
            repository = scope.get(),
            verifier = scope.get(),
        )
}
