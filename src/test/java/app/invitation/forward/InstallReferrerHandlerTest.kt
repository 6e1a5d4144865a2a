package app.invitation.forward

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Play install referrer that MainActivity reads at start picks the first route: a co-parent
 * invitation with its code, a contact invitation with its id, the contact requests, or the plain
 * start for any other referrer and when the referrer service is unavailable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstallReferrerHandlerTest {

    @Test
    fun referrerPicksTheRoute() {
        assertEquals("invitation ABC", route("co-parent-invitations/ABC"))
        assertEquals("contacts 42", route("contacts/42"))
        assertEquals("contact requests", route("contact-requests"))
        assertEquals("default", route("utm_source=google-play"))
        assertEquals("default", route(null, InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE))
    }

    private fun route(referrer: String?, response: Int = InstallReferrerClient.InstallReferrerResponse.OK): String {
        var routed = "none"
        val handler = InstallReferrerHandler(ApplicationProvider.getApplicationContext())
        handler.onDefaultLink = { routed = "default" }
        handler.onVeldeLixInvitation = { routed = "invitation $it" }
        handler.onContacts = { routed = "contacts $it" }
        handler.onContactRequests = { routed = "contact requests" }
        handler.referrerClient = object : InstallReferrerClient() {
            override fun isReady() = true
            override fun startConnection(listener: InstallReferrerStateListener) = listener.onInstallReferrerSetupFinished(response)
            override fun endConnection() {}
            override fun getInstallReferrer() = ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) })
        }
        handler.referrerClient.startConnection(handler)
        return routed
    }
}
