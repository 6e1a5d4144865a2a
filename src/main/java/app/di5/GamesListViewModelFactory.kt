/*
 * Creates a GamesListViewModel with three dependencies resolved from the Koin scope, each typed by
 * the constructor parameter it fills.
 */
package app.di5

import app.marketplace.games.GamesListViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GamesListViewModelFactory : (Scope, DefinitionParameters) -> GamesListViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): GamesListViewModel {
        return GamesListViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
