/*
 * Creates WallpaperApi from the Retrofit registered as "retrofit_service", so the API shares that
 * instance's base URL, client and converters.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create
import wallpaper.WallpaperApi

object WallpaperApiFactory : (Scope, ParametersHolder) -> WallpaperApi {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): WallpaperApi =
        scope.get<Retrofit>(qualifier = named("retrofit_service"))
            .create()
}
