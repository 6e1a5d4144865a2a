package injection2

import d70.a_2
import org.koin.core.scope.Scope
import app.storeproduct.interactor.SubscribeToSubscriptionPlan

/**
 * The arguments are named, so their order here does not matter.
 */
object SubscribeToSubscriptionPlanFactory : (Scope, a_2) -> SubscribeToSubscriptionPlan {
    override operator fun invoke(scope: Scope, params: a_2): SubscribeToSubscriptionPlan =
        SubscribeToSubscriptionPlan(
            purchaseFlow = scope.get(),
            walletService = scope.get(),
        )
}
