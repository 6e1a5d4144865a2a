/*
 * Builds an OkHttpClient that logs HTTP headers. It connects within 30 seconds and allows five
 * minutes for reads and writes.
 */
package injection2

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

val httpClientDefinition : (Scope, ParametersHolder) -> OkHttpClient = {
        _, _ ->

    val builder = OkHttpClient.Builder().apply {
        addInterceptor(HttpLoggingInterceptor().apply {
            // HEADERS logs the request and response lines and their headers, but not the bodies.
            level = HttpLoggingInterceptor.Level.HEADERS
        })

        connectTimeout(30, TimeUnit.SECONDS)

        readTimeout(5, TimeUnit.MINUTES)

        writeTimeout(5, TimeUnit.MINUTES)
    }

    builder.build()
}
