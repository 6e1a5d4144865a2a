/*
 * Internal Koin definition that builds WallpaperRepositoryImpl from one dependency resolved by
 * type from the scope.
 */
package injection2

import app.wallpaper.WallpaperRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val wallpaperRepositoryDefinition : (Scope, ParametersHolder) -> WallpaperRepositoryImpl = {
    scope, _ ->
    WallpaperRepositoryImpl(scope.get())
}
