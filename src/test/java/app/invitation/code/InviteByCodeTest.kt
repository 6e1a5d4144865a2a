package app.invitation.code

import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.invite.InviteRepository
import app.signup3.FamilyMemberLoader
import app.ui.LoadResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitationRequest
import com.telvero.android.domain.invite.model.PendingContact
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.FamilyMember
import domain.auth.interactor.GetCurrentAdult
import invite.interactor.CreateContactInvitation
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signup.SignupRepository

/**
 * Invite by code: a grown-up who entered another family's code picks the family members, and the
 * invitation goes out from exactly those members to that code; a refused invitation is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteByCodeTest {

    private val sent = mutableListOf<ContactInvitationRequest>()
    private var answer: Resource<Unit> = Resource.Success(Unit)

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun viewModel(): SelectFamilyMembersViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val me = AdultAccount(1, "Ann", "Lee", null, "ann@example.test", null, isSolo = false, isDeleted = false)
        val family = listOf(
            FamilyMember(1, "Ann", "Lee", null, null, "ann@example.test", FamilyMember.Role.ADULT),
            FamilyMember(2, "Kim", "Lee", null, null, null, FamilyMember.Role.KID)
        )
        val signup = proxy<SignupRepository> { name, _ -> if (name == "getFamilyMembers") Resource.Success(family) else error(name) }
        val auth = proxy<AuthRepository> { name, _ -> if (name == "getAdultAccount") Resource.Success(me) else error(name) }
        val invites = proxy<InviteRepository> { name, args ->
            if (name != "sendInvitation") error(name)
            sent += args!![0] as ContactInvitationRequest
            answer
        }
        val analytics = SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "invite-test", false), FirebaseAnalytics.getInstance(context)))
        return SelectFamilyMembersViewModel(FamilyMemberLoader(signup), GetCurrentAdult(auth), CreateContactInvitation(invites), analytics)
    }

    private fun started(): SelectFamilyMembersViewModel {
        val viewModel = viewModel()
        viewModel.start("ZX81", listOf(PendingContact(10, "Zoe", "Ray", null, null, PendingContact.Role.ADULT)))
        await { viewModel.scopeProvider.stateView.value == LoadResult.Completed }
        return viewModel
    }

    @Test
    fun theSelectedMembersInviteTheCodesFamily() {
        val viewModel = started()
        assertEquals(listOf(1, 2), viewModel.selectedContacts.value!!.map { it.contactId }.sorted())
        assertFalse(viewModel.allSelected.value!!)

        viewModel.toggleContact(1)
        viewModel.toggleContact(2)
        assertTrue(viewModel.allSelected.value!!)
        var finished = false
        viewModel.finishEvent.observeForever { finished = true }
        viewModel.setContactListStatus()
        await { finished }

        assertEquals(1, sent.size)
        assertEquals("ZX81", sent[0].to)
        assertEquals(listOf(1, 2), sent[0].from.sorted())
    }

    @Test
    fun aRefusedInvitationIsShown() {
        answer = Resource.ApiError(404, "unknown code")
        val viewModel = started()
        viewModel.toggleContact(2)
        var error: Resource<*>? = null
        viewModel.errorEvent.observeForever { error = it }
        viewModel.setContactListStatus()
        await { error != null }
        assertEquals(listOf(2), sent.single().from)
        assertTrue(error is Resource.ApiError)
    }

    /** Runs the main looper until [done]. */
    private fun await(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        error("timed out")
    }
}
