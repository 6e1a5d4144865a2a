/*
 * Creates a GarraNoMarketViewModel for Koin; its three constructor arguments are resolved from the
 * scope in constructor order, each by the type of its parameter.
 */
package app.di5

import marketplace.category.GarraNoMarketViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GarraNoMarketViewModelFactory : (Scope, DefinitionParameters) -> GarraNoMarketViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): GarraNoMarketViewModel {
        return GarraNoMarketViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
