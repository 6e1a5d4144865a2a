/*
 * Builds a WallpaperDetailsViewModel from wallpaper arguments passed at the request site and eight
 * further dependencies that the Koin scope resolves by the constructor's parameter types.
 */
package app.di5

import app.wallpaper.purchased.WallpaperDetailsViewModel
import com.telvero.android.marketplace.model.MarketplaceArgs
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceWallpaperViewModelFactory : (Scope, DefinitionParameters) -> WallpaperDetailsViewModel {

    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): WallpaperDetailsViewModel {
        // The first definition parameter is read as MarketplaceWallpaperArgs, so callers must pass
        // it when resolving; it fills the constructor's first argument, before the scoped
        // dependencies.
        val (args: MarketplaceArgs.MarketplaceWallpaperArgs) = params
        return WallpaperDetailsViewModel(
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
