package injection2

import d70.a_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.scope.Scope

object NetworkClientFactory : (Scope, a_2) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: a_2): OkHttpClient =
        OkHttpClient.Builder().run {
            // The HEADERS level logs request and response lines and headers, and never bodies.
            addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS })
            build()
        }
}
