/*
 * Builds an OkHttpClient with OkHttp defaults and one logging interceptor.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.scope.Scope

object NetworkClientFactory : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient =
        OkHttpClient.Builder().run {
            // Application interceptor at HEADERS level: logs request and response lines and
            // headers, never bodies.
            addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS })
            build()
        }
}
