package injection2

import d70.a_2
import app.image.TenorGifUrlLoader
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TenorGifUrlLoaderFactory : (Scope, a_2) -> TenorGifUrlLoader.Factory {
    override fun invoke(scope: Scope, parameters: a_2): TenorGifUrlLoader.Factory {
        // Gif loading uses the plain client; the qualifier must match its registration exactly.
        val httpClient = scope.get<OkHttpClient>(named("OkHttp:Plain"))
        return TenorGifUrlLoader.Factory(httpClient)
    }
}
