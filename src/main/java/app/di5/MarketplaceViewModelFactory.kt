/*
 * Creates a MarketplaceViewModel for Koin with six constructor arguments, each resolved from the
 * scope by its parameter type and passed in constructor order.
 */
package app.di5

import app.dialog.welcome.MarketplaceViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceViewModelFactory : (Scope, DefinitionParameters) -> MarketplaceViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): MarketplaceViewModel {
        return MarketplaceViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
