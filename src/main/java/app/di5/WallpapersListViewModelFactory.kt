/*
 * Creates a WallpapersListViewModel with three constructor dependencies, each resolved from the
 * Koin scope by its parameter type and passed in constructor order.
 */
package app.di5

import app.marketplace.wallpapers.WallpapersListViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object WallpapersListViewModelFactory : (Scope, DefinitionParameters) -> WallpapersListViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): WallpapersListViewModel {
        return WallpapersListViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
