/*
 * Runs each interceptor inside a real OkHttpClient call to a local URL. The last interceptor
 * answers in place of a network and records the request it received. This shows which headers the
 * interceptors add on the way out and what they do with the response on the way back. A request id
 * survives across separate clients, and the account control interceptor is checked both for its
 * side effects and for leaving the body readable.
 */
package core

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.interceptors.AccountControlInterceptor
import app.interceptors.DefaultHeadersInterceptor
import app.interceptors.RequestIdInterceptor
import app.provider.VersionProvider
import app.videocall2.SharedCallState
import authstore.AuthTokenStore
import app.auth.AuthDatabase
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's OkHttp interceptors, with a last interceptor standing in for the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptorsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val seen = mutableListOf<Request>()

    /**
     * Records each request, then builds a response with the given status and JSON body, adding
     * X-REQUEST-ID only when requestId is given. It never calls proceed, so it ends the chain and
     * no socket is opened.
     */
    private fun server(code: Int = 200, body: String = "{}", requestId: String? = null) = Interceptor { chain ->
        seen += chain.request()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .apply { requestId?.let { header("X-REQUEST-ID", it) } }
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }

    /**
     * Each call builds a new client with the interceptors in the given order, so the server must
     * come last.
     */
    private fun call(vararg interceptors: Interceptor): Response =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
            .newCall(Request.Builder().url("http://127.0.0.1/api/v1/me").build()).execute()

    @Test
    fun defaultHeadersAreAdded() {
        val versions = object : VersionProvider { override fun getVersionCode() = "42" }
        // The User-Agent uses the package's version name, which is set here on Robolectric's
        // package info.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        call(DefaultHeadersInterceptor(app, versions), server())
        val request = seen.single()
        assertEquals("android", request.header("X-KZ-DevicePlatform"))
        assertEquals("42", request.header("X-KZ-AppVersionCode"))
        assertEquals("application/json", request.header("Content-Type"))
        // Only the prefix is fixed: the package name, " / ", the version name, and the provider's
        // code in parentheses.
        assertTrue(request.header("User-Agent")!!.startsWith(app.packageName + " / 1.0(42)"))
    }

    @Test
    fun requestIdOfAResponseGoesOnLaterRequests() {
        call(RequestIdInterceptor.AttachRequestIdInterceptor(app), server(requestId = "req-1"))
        // Before any id has been saved, the attach interceptor sends none.
        assertNull(seen.last().header("X-REQUEST-ID"))
        // The save interceptor stores the response's id. The next call, on a fresh client, shows
        // the stored id outlives the client that saved it.
        call(RequestIdInterceptor.SaveRequestIdInterceptor(app), server(requestId = "req-1"))
        call(RequestIdInterceptor.AttachRequestIdInterceptor(app), server())
        assertEquals("req-1", seen.last().header("X-REQUEST-ID"))
    }

    @Test
    fun suspendedAccountRestartsTheAppOnce() {
        // An AuthDatabase that stores nothing and finds nothing.
        val dao = object : AuthDatabase {
            override fun save(authEntity: AuthDatabaseEntity) {}
            override fun load(authToken: String): AuthDatabaseEntity? = null
            override fun delete(authToken: String) {}
        }
        val state = SharedCallState()
        // A 401 body whose error code marks the account as suspended.
        val body = """{"error":{"message":"suspended","code":"errUserSuspended"}}"""
        val control = AccountControlInterceptor(app, state, AuthTokenStore(dao))

        val response = call(control, server(code = 401, body = body))
        // The caller still reads the error body the interceptor looked at.
        assertEquals(body, response.body!!.string())
        // After the suspended 401, the shared call state's counter reads 2.
        assertEquals(2, state.counter)
        // The restart shows up as a started activity carrying the app's main action.
        val restart: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.telvero.android.main", restart.action)

        call(control, server(code = 401, body = body))
        // The same interceptor meets a second suspended response but starts no further activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
