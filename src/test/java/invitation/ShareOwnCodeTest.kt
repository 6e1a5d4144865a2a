package invitation

import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.api
import app.auth2.AuthRepository
import app.parentAndKid
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import domain.auth.interactor.GetCurrentAdult
import invite.ContactInvitationRepositoryImpl
import invite.interactor.CreateContactCodes
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * On the invitation screen a solo grown-up's email invite carries the contact code the server
 * made for them and its link; a grown-up with a family picks the family members first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareOwnCodeTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    private fun viewModel(token: String, solo: Boolean): IntroViewModel {
        val id = stub.api(token).getCurrentAdultAccount().execute().body()!!.id
        val me = AdultAccount(id, "Ann", "Lee", null, "p@example.test", null, isSolo = solo, isDeleted = false)
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
            if (method.name == "getAdultAccount") Resource.Success(me) else error("not used: ${method.name}")
        } as AuthRepository
        val app = ApplicationProvider.getApplicationContext<Application>()
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "invite-test", false), FirebaseAnalytics.getInstance(app)))
        return IntroViewModel(GetCurrentAdult(auth), CreateContactCodes(ContactInvitationRepositoryImpl(stub.api(token))), analytics)
    }

    @Test
    fun soloEmailInviteCarriesTheServersCode() {
        val viewModel = viewModel(stub.parentAndKid().parent, solo = true)

        runBlocking { assertTrue(viewModel.performInitialLoading() is Resource.Success) }
        SendInviteByEmailCoroutine(viewModel)()

        val invite = viewModel.emailChannelEvents.value!!
        assertTrue(invite.isSoloAdult)
        assertEquals(stub.baseUrl + "invite/" + invite.code, invite.url)
    }

    @Test
    fun familyGrownUpPicksMembersFirst() {
        val viewModel = viewModel(stub.parentAndKid().parent, solo = false)

        runBlocking { viewModel.performInitialLoading() }
        SendInviteByTextCoroutine(viewModel)()

        assertEquals(InviteChannel.TEXT, viewModel.channelEvents.value)
    }
}
