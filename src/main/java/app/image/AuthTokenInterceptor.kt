/*
 * Adds a bearer token from AuthTokenStore to outgoing OkHttp requests that are aimed at the app's
 * API.
 */
package app.image

import authstore.AuthTokenStore
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    val tokenStore: AuthTokenStore,
) : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response {
        val builder = chain.request().newBuilder()
        // Only URLs starting with ServiceUrls.api get the header; other hosts and a missing token
        // leave the request unchanged.
        if (chain.request().url.toString().startsWith(prefix = app.net.ServiceUrls.api)) {
            val token = tokenStore.getToken()
            if (token != null) {
                builder.header("Authorization", "Bearer " + token.token)
            }
        }
        return chain.proceed(
            request = builder.build(),
        )
    }
}
