package injection2

import app.subscription.SubscriptionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the one SubscriptionRepository over the WalletService resolved from scope.
 */
val SubscriptionRepositoryDefinition: Scope.(ParametersHolder) -> SubscriptionRepository = { SubscriptionRepository(get()) }
