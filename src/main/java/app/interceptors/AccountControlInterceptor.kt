package app.interceptors

import android.app.Application
import android.content.Intent
import app.videocall2.SharedCallState
import authstore.AuthTokenStore
import com.telvero.android.data.ErrorResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When a request fails with a `401` or `404` error and the server reports that the user
 * was suspended or the account was deleted, this interceptor restarts the main screen
 * of the application in a new task.
 */
class AccountControlInterceptor(
    private val context: Application,
    private val sessionState: SharedCallState,
    private val accountManager: AuthTokenStore,
) : Interceptor {
    /**
     * A 401 or 404 only leads to a restart when the error body carries errUserSuspended or
     * errAccountDeleted; every other path returns the response unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val responseCode = response.code
        if (responseCode != 401 && responseCode != 404) {
            return response
        }

        // Nothing to do while the session flag is already set, e.g. by an earlier restart
        if (sessionState.active.get()) {
            return response
        }

        // Any failure reading or parsing the error body returns the response as is, so an
        // unreadable body never triggers a restart. The body is peeked, so the caller can still
        // read it.
        val error = try {
            response.peekBody(Long.MAX_VALUE).string().let {
                val adapter = Moshi.Builder().run {
                    add(KotlinJsonAdapterFactory())
                    build()
                }.adapter(ErrorResponse::class.java)

                adapter.fromJson(it)?.error
            }
        } catch (cause: Exception) {
            return response
        }

        // Clearing the token runs asynchronously, and execution then falls through to the check
        // below, which returns without a restart.
        if (error?.code == "errUserMerged") {
            GlobalScope.launch {
                // Removes the current user as the user is in merged state.
                accountManager.saveToken(null)
            }
        }
        if (error?.code !in setOf("errUserSuspended", "errAccountDeleted")) {
            return response
        }

        // Suspended maps to 2 and deleted to 1; the 0 branch is unreachable after the check above.
        val state = when (error?.code) {
            "errUserSuspended" -> 2
            "errAccountDeleted" -> 1
            else -> 0
        }

        // Only the request that flips the flag from false to true records the state and restarts,
        // so concurrent failures restart once.
        val changed = sessionState.active.compareAndSet(false, true)

        if (changed) {
            sessionState.counter = state
        }

        // Restart application
        if (changed) {
            val startActivityIntent = Intent("com.telvero.android.main")
            // NEW_TASK is needed because this is started from an Application context rather than
            // an Activity.
            startActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivityIntent.setPackage(context.packageName)
            context.startActivity(startActivityIntent)
        }

        return response
    }
}
