/*
 * Runs the co-parent invitation flow through AcceptVeldeLixInvitationViewModel, wired to real
 * interactors and to SignUpRepositoryImpl over BackendStub. An existing parent sends the
 * invitation and a newly signed-up adult answers it. Interfaces the stub does not back are dynamic
 * proxies that answer a few methods by name and fail on any other, so an unexpected call surfaces
 * as an error. One test approves and checks that the sender's family now lists the new adult; the
 * other approves twice and expects a 409.
 */
package veldelix

import analytics2.PLGAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.post
import app.api
import app.parentAndKid
import app.signup3.AcceptVeldeLixInvitation
import app.signup3.DeclineVeldeLixInvitation
import app.signup3.GetVeldeLixInvitation
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity.InvitationSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.AdultAccount
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.data.SignUpRepositoryImpl
import stubs.backend.BackendStub
import veldelix.accept.AcceptVeldeLixInvitationViewModel
import veldelix.accept.approveRequest
import veldelix.accept.startInvitation

/**
 * A grown-up invited as co-parent opens the invitation from its link, sees who sent it, and
 * approving it joins the sender's family; an invitation that is no longer active is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AcceptCoParentInvitationTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * Every call on the proxy, including equals, hashCode and toString, is answered by method name
     * alone, and arguments are ignored. The returned value must fit the method's return type, or
     * the caller gets a ClassCastException.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** Bob signs up on the stand-in; his screen's view model talks to it with his token. */
    private fun bobsViewModel(): AcceptVeldeLixInvitationViewModel {
        stub.post("magic-links", null, mapOf("email" to "bob@example.test", "type" to "sign-up"))
        val bob = stub.post("adults", null, mapOf("firstName" to "Bob", "lastName" to "Ray",
            "magicLinkID" to stub.magicCodes("bob@example.test").last(), "pin" to 1111))["token"] as String
        // Only the three methods named here answer; any other repository call throws and fails the
        // test.
        val auth = proxy<AuthRepository> {
            when (it) {
                "getAuthToken", "getStoredToken" -> AuthToken(bob, AuthToken.Type.ADULT)
                "getAdultAccount" -> Resource.Success(AdultAccount(9, "Bob", "Ray", null, "bob@example.test", null, isSolo = true, isDeleted = false))
                else -> error("not used: $it")
            }
        }
        val signup = SignUpRepositoryImpl(stub.api(bob), auth)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Built on real Mixpanel and Firebase instances from the Robolectric application context.
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "plg-test", false), FirebaseAnalytics.getInstance(app)))
        val logger = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        return AcceptVeldeLixInvitationViewModel(
            GetVeldeLixInvitation(signup),
            GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), logger),
            AcceptVeldeLixInvitation(signup, proxy<MessagesRepository> { if (it == "syncContacts") Unit else error("not used: $it") }),
            DeclineVeldeLixInvitation(signup),
            signup,
            PLGAnalyticsInteractor(analytics)
        )
    }

    @Test
    fun approvingJoinsTheSendersFamily() {
        // Takes only the first component of parentAndKid, which is used below as the parent's
        // token.
        val (ann) = stub.parentAndKid()
        stub.post("co-parent-invitations", ann, mapOf("email" to "bob@example.test", "firstName" to "Bob"))
        // single requires exactly one invitation code recorded for that email.
        val code = stub.coParentInvitations("bob@example.test").single()
        val viewModel = bobsViewModel()

        runBlocking {
            assertTrue(viewModel.startInvitation(code, InvitationSource.DEEP_LINK, " and") is Resource.Success)
            assertEquals("Ann", viewModel.senderInfo.value!!.first.firstName)
            // The second value of senderInfo is expected to hold the kid's first name.
            assertEquals("Kim", viewModel.senderInfo.value!!.second)
            viewModel.messageText.value = "Dad"
            viewModel.approveRequest()
        }

        assertEquals("Ann", viewModel.senderNameEvents.value)
        val family = stub.api(ann).getFamily(false).execute().body().toString()
        // The family is read back with the sender's token. The family text is also the assertion
        // message, so a failure shows it.
        assertTrue(family, family.contains("Bob"))
    }

    @Test
    fun aUsedInvitationIsRefused() {
        val (ann) = stub.parentAndKid()
        stub.post("co-parent-invitations", ann, mapOf("email" to "bob@example.test", "firstName" to "Bob"))
        val code = stub.coParentInvitations("bob@example.test").single()
        val viewModel = bobsViewModel()

        runBlocking {
            viewModel.startInvitation(code, InvitationSource.DEEP_LINK, " and")
            viewModel.approveRequest()
            // The second approval of the same code is the one expected to fail.
            viewModel.approveRequest()
        }

        // Holds the latest resource event, which is the result of the second approval.
        val refused = viewModel.resourceEvents.value
        assertTrue("$refused", refused is Resource.ApiError && refused.code == 409)
    }
}
