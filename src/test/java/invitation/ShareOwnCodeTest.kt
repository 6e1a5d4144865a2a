package invitation

import analytics2.SendAnalyticsEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.invite.InviteRepository
import app.signup3.FamilyMemberLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactCodesRequest
import com.telvero.android.domain.invite.model.ContactCodesResponse
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.FamilyMember
import domain.auth.interactor.GetCurrentAdult
import invite.interactor.CreateContactCodes
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signup.SignupRepository

/**
 * Share a family code: the grown-up picks members, a code is made for exactly them and handed to
 * the chosen channel; a failed code ends the loading with the error notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareOwnCodeTest {

    private val asked = mutableListOf<ContactCodesRequest>()
    private var answer: Resource<ContactCodesResponse> = Resource.Success(ContactCodesResponse("K7Q2", "https://app.service.example/c/K7Q2"))

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun loaded(): FamilyMemberPickerViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val me = AdultAccount(1, "Ann", "Lee", null, "ann@example.test", null, isSolo = false, isDeleted = false)
        val family = listOf(
            FamilyMember(1, "Ann", "Lee", null, null, "ann@example.test", FamilyMember.Role.ADULT),
            FamilyMember(2, "Kim", "Lee", null, null, null, FamilyMember.Role.KID)
        )
        val signup = proxy<SignupRepository> { name, _ -> if (name == "getFamilyMembers") Resource.Success(family) else error(name) }
        val auth = proxy<AuthRepository> { name, _ -> if (name == "getAdultAccount") Resource.Success(me) else error(name) }
        val invites = proxy<InviteRepository> { name, args ->
            if (name != "getContactCodes") error(name)
            asked += args!![0] as ContactCodesRequest
            answer
        }
        val analytics = SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "share-code-test", false), FirebaseAnalytics.getInstance(context)))
        val viewModel = FamilyMemberPickerViewModel(FamilyMemberLoader(signup), GetCurrentAdult(auth), CreateContactCodes(invites), analytics)
        viewModel.loader.launch({ viewModel.loadFamilyMembers(InviteChannel.TEXT) }, false)
        await { viewModel.hasLoaded.value == true }
        return viewModel
    }

    @Test
    fun aCodeForTheSelectedMembersGoesToTheTextInvite() {
        val viewModel = loaded()
        assertEquals(listOf(1, 2), viewModel.familyItems.value!!.map { it.contactId }.sorted())
        viewModel.familyItems.value = viewModel.familyItems.value!!.map { it.copy(selected = it.contactId == 1) }
        var invite: InviteData? = null
        viewModel.textInviteEvent.observeForever { invite = it }

        viewModel.requestInvite(InviteChannel.TEXT)
        await { invite != null }
        assertEquals(listOf(ContactCodesRequest(listOf(1))), asked)
        assertEquals(InviteData(true, "K7Q2", "https://app.service.example/c/K7Q2"), invite)
    }

    @Test
    fun aFailedCodeShowsTheNotice() {
        answer = Resource.ApiError(500, "down")
        val viewModel = loaded()
        viewModel.familyItems.value = viewModel.familyItems.value!!.map { it.copy(selected = true) }
        var notified = false
        viewModel.shareCompleteEvent.observeForever { notified = true }
        viewModel.requestInvite(InviteChannel.TEXT)
        await { notified }
        assertTrue(viewModel.isLoading.value == false)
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
