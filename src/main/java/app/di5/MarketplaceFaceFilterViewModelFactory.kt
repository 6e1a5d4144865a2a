/*
 * Builds a GarraNoDetailsViewModel from face filter arguments given at the request site plus eight
 * dependencies resolved from the Koin scope by constructor parameter type.
 */
package app.di5

import app.marketplace.garrano.GarraNoDetailsViewModel
import com.telvero.android.marketplace.model.MarketplaceArgs
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceFaceFilterViewModelFactory : (Scope, DefinitionParameters) -> GarraNoDetailsViewModel {

    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): GarraNoDetailsViewModel {
        // Destructuring takes the first definition parameter as MarketplaceFaceFilterArgs; the
        // caller must pass these arguments first, and they go into the constructor ahead of the
        // scoped dependencies.
        val (args: MarketplaceArgs.MarketplaceFaceFilterArgs) = params
        return GarraNoDetailsViewModel(
            args,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
