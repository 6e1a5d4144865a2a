/*
 * Creates a GameDetailsViewModel for Koin, filling all seven constructor arguments from the scope
 * by type; if any of those types has no definition there, resolution fails when the view model is
 * requested.
 */
package app.di5

import app.marketplace.details.GameDetailsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GameDetailsViewModelFactory : (Scope, DefinitionParameters) -> GameDetailsViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): GameDetailsViewModel {
        return GameDetailsViewModel(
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
