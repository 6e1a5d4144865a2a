/*
 * Supplies the TenorGifUrlLoaderFactory nested in TenorGifUrlLoader, giving it the client
 * registered as "OkHttp:Plain" rather than the "OkHttp:WithAuth" one.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import app.image.TenorGifUrlLoader
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TenorGifUrlLoaderFactory : (Scope, ParametersHolder) -> TenorGifUrlLoader.TenorGifUrlLoaderFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TenorGifUrlLoader.TenorGifUrlLoaderFactory {
        // Resolution fails if no client is defined under this qualifier.
        val httpClient = scope.get<OkHttpClient>(named("OkHttp:Plain"))
        return TenorGifUrlLoader.TenorGifUrlLoaderFactory(httpClient)
    }
}
