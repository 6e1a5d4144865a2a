/*
 * Creates a GarraNoPurchasedViewModel from a Command supplied by the caller and one dependency
 * resolved from the Koin scope.
 */
package app.di5

import app.marketplace.garrano.GarraNoPurchasedViewModel
import app.marketplace.item.Command
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GarraNoPurchasedViewModelFactory : (Scope, DefinitionParameters) -> GarraNoPurchasedViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): GarraNoPurchasedViewModel {
        // The Command is read as the first definition parameter, so callers must pass it when they
        // request the view model.
        val (command: Command) = params
        return GarraNoPurchasedViewModel(
            command,
            scope.get(),
        )
    }
}
