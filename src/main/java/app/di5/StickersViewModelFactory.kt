/*
 * Creates a StickersViewModel for Koin, resolving its three constructor arguments from the scope,
 * each by the type of the parameter it fills.
 */
package app.di5

import marketplace2.StickersViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object StickersViewModelFactory : (Scope, DefinitionParameters) -> StickersViewModel {

    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): StickersViewModel {
        return StickersViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
