/*
 * Checks the title and body string resources that getErrorMessage picks for each kind of failed
 * Resource. An API error is mapped by its error code together with its context. A network error is
 * mapped by its exception class, and a generic oops message covers anything unmatched.
 */
package core

import android.app.Application
import app.util2.getErrorMessage
import com.telvero.android.R
import com.telvero.android.domain.Resource
import java.io.IOException
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The message shown for a failure: chosen by the server's error code and context, or by the kind of network failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMessageTest {

    @Test
    fun apiErrorIsChosenByCodeAndContext() {
        // The arguments are the HTTP status, message, error code and context. This code and
        // context pair selects the invite title and body.
        val error = Resource.Error<Unit>(400, "Invalid request", "errInvalidRequestPayload", "ctxCreateVeldeLixInvitation")
        val message = error.getErrorMessage()
        assertEquals(R.string.invite_co_parent_title, message.titleResId)
        assertEquals(R.string.invite_co_parent_body, message.bodyResId)

        // The same code under another context falls back to the generic title.
        val other = Resource.ApiError<Unit>(400, "Invalid request", "errInvalidRequestPayload", "ctxSomethingElse").getErrorMessage()
        assertEquals(R.string.error_txt_oops, other.titleResId)
    }

    @Test
    fun networkErrorIsChosenByFailure() {
        // A timeout gets its own title and no body at all.
        val timeout = Resource.NetworkError<Unit>(SocketTimeoutException()).getErrorMessage()
        assertEquals(R.string.network_error_timeout_title, timeout.titleResId)
        assertNull(timeout.bodyResId)

        // SocketTimeoutException is a subclass of IOException, so the timeout case must be matched
        // before this one to keep its own title.
        val offline = Resource.NetworkError<Unit>(IOException()).getErrorMessage()
        assertEquals(R.string.network_error_io_exception_title, offline.titleResId)

        // Any other exception gets the generic title with a something-went-wrong body.
        val other = Resource.NetworkError<Unit>(IllegalStateException()).getErrorMessage()
        assertEquals(R.string.error_txt_oops, other.titleResId)
        assertEquals(R.string.error_txt_something_went_wrong, other.bodyResId)
    }
}
