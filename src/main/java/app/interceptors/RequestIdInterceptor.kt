package app.interceptors

import android.app.Application
import u50.e0_2
import u50.u_2
import u50.z_2
import z50.e_2

/**
 * Keeps the last X-REQUEST-ID received in a response and attaches it to later requests.
 */
abstract class RequestIdInterceptor(application: Application) : u_2 {
    /**
     * Both subclasses open the same file and key, so the attach interceptor reads what the save
     * interceptor wrote.
     */
    val sharedPreferences by lazy {
        application.getSharedPreferences("shared-preference-for-x-request", 0)
    }

    class AttachRequestIdInterceptor(application: Application) : RequestIdInterceptor(application) {
        override fun a(chain: e_2): e0_2 {
            val requestId = sharedPreferences.getString("X-REQUEST-ID", null)
            val request = chain.e
            val newRequest = z_2.a_2(request).apply {
                // No header is added until some response has supplied an ID.
                requestId?.let { a("X-REQUEST-ID", it) }
            }.b()
            return chain.c(newRequest)
        }
    }

    class SaveRequestIdInterceptor(application: Application) : RequestIdInterceptor(application) {
        override fun a(chain: e_2): e0_2 {
            val response = chain.c(chain.e)
            val requestId = e0_2.d(response, "X-REQUEST-ID")
            // A response without the header keeps the previously stored ID.
            if (requestId != null) {
                sharedPreferences.edit().putString("X-REQUEST-ID", requestId).apply()
            }
            return response
        }
    }
}
