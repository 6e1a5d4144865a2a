/*
 * Builds the OkHttpClient that Koin hands out for authenticated calls: it resolves the Application
 * and several bindings from the scope, adds six application interceptors, a response cache and
 * timeouts, then builds. OkHttp runs application interceptors in the order added for requests and
 * in reverse for responses, so reordering the adds changes what each one sees.
 */
package injection2

import android.content.pm.ApplicationInfo
import org.koin.core.parameter.ParametersHolder
import app.interceptors.AccountControlInterceptor
import app.image.AuthTokenInterceptor
import app.interceptors.DefaultHeadersInterceptor
import app.interceptors.RequestIdInterceptor
import app.videocall2.SharedCallState
import kotlin.jvm.internal.Lambda
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

internal object AuthHttpClientDefinition : Lambda<OkHttpClient>(2), Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                // Redirects reach callers as 3xx responses instead of being followed
                // automatically.
                followRedirects(false)

                // 10 MB response cache in the app's cache directory
                cache(Cache(scope.androidApplication().cacheDir, 10L * 1024 * 1024))
                interceptors().add(DefaultHeadersInterceptor(scope.androidApplication(), scope.get()))
                interceptors().add(AuthTokenInterceptor(tokenStore = scope.get()))
                interceptors().add(RequestIdInterceptor.SaveRequestIdInterceptor(scope.androidApplication()))
                interceptors().add(RequestIdInterceptor.AttachRequestIdInterceptor(scope.androidApplication()))
                interceptors().add(AccountControlInterceptor(scope.androidApplication(), scope.get<SharedCallState>(), accountManager = scope.get()))
                // Added last, so it logs each request after the earlier interceptors have changed
                // it.
                interceptors().add(
                    HttpLoggingInterceptor().apply {
                        // Bodies are logged only when the manifest's debuggable flag is set; any
                        // other build logs nothing.
                        level = if ((scope.androidApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            HttpLoggingInterceptor.Level.BODY
                        } else {
                            HttpLoggingInterceptor.Level.NONE
                        }
                    }
                )
                // All three timeouts are 30 seconds instead of OkHttp's 10-second default.
                readTimeout(30L, TimeUnit.SECONDS)
                writeTimeout(30L, TimeUnit.SECONDS)
                connectTimeout(30L, TimeUnit.SECONDS)

            }.build()
    }
}
