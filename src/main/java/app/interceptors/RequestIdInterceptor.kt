/*
 * Two interceptors share one private preferences file. SaveRequestIdInterceptor stores the
 * X-REQUEST-ID of each response that carries one, overwriting the previous value, and
 * AttachRequestIdInterceptor adds the stored value to each outgoing request. Until a response has
 * carried the header, nothing is attached.
 */
package app.interceptors

import android.app.Application
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the last X-REQUEST-ID received in a response and attaches it to later requests.
 */
abstract class RequestIdInterceptor(application: Application) : Interceptor {
    val sharedPreferences by lazy {
        application.getSharedPreferences("shared-preference-for-x-request", 0)
    }

    class AttachRequestIdInterceptor(application: Application) : RequestIdInterceptor(application) {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestId = sharedPreferences.getString("X-REQUEST-ID", null)
            val request = chain.request()
            val newRequest = request.newBuilder().apply {
                // addHeader keeps any X-REQUEST-ID already on the request, so such a request would
                // carry two values.
                requestId?.let { addHeader("X-REQUEST-ID", it) }
            }.build()
            return chain.proceed(newRequest)
        }
    }

    class SaveRequestIdInterceptor(application: Application) : RequestIdInterceptor(application) {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            val requestId = response.header("X-REQUEST-ID")
            if (requestId != null) {
                // apply() updates the in-memory value at once and writes to disk later, so the
                // next attached request already sees the new id.
                sharedPreferences.edit().putString("X-REQUEST-ID", requestId).apply()
            }
            return response
        }
    }
}
