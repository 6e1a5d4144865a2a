/*
 * Internal Koin definition that builds MarketplaceRepositoryImpl from one dependency resolved by
 * type from the scope.
 */
package injection2

import marketplace.MarketplaceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val wrappedRepositoryDefinition : (Scope, ParametersHolder) -> MarketplaceRepositoryImpl = {
    scope, _ ->
    MarketplaceRepositoryImpl(scope.get())
}
