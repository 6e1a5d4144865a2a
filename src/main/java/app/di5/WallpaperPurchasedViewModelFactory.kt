/*
 * Creates a WallpaperPurchasedViewModel from a caller-supplied Command and one dependency resolved
 * from the Koin scope.
 */
package app.di5

import app.marketplace.item.Command
import app.wallpaper.purchased.WallpaperPurchasedViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object WallpaperPurchasedViewModelFactory : (Scope, DefinitionParameters) -> WallpaperPurchasedViewModel {

    override operator fun invoke(scope: Scope, params: DefinitionParameters): WallpaperPurchasedViewModel {
        // The Command must be the first definition parameter passed when the view model is
        // requested.
        val (command: Command) = params
        return WallpaperPurchasedViewModel(
            command,
            scope.get(),
        )
    }
}
