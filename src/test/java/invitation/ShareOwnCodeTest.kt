/*
 * Builds FamilyMemberPickerViewModel from FamilyFixture helpers and CreateContactCodes over an
 * InviteRepository proxy that records each ContactCodesRequest in asked and returns answer.
 * loaded() launches loadFamilyMembers for the text channel and waits for hasLoaded, so each test
 * starts with its family items present. Tests then choose members by replacing familyItems,
 * observe an event LiveData, call requestInvite and await the event.
 */
package invitation

import app.invitation.FamilyFixture.analytics
import app.invitation.FamilyFixture.await
import app.invitation.FamilyFixture.currentAdult
import app.invitation.FamilyFixture.familyLoader
import app.invitation.FamilyFixture.proxy
import app.invite.InviteRepository
import com.telvero.android.conversations.invitation.InviteChannel
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactCodesRequest
import com.telvero.android.domain.invite.model.ContactCodesResponse
import invite.interactor.CreateContactCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Share a family code: the grown-up picks members, a code is made for exactly them and handed to
 * the chosen channel; a failed code ends the loading with the error notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareOwnCodeTest {

    /**
     * Every request reaching getContactCodes, in order; the first test expects exactly one.
     */
    private val asked = mutableListOf<ContactCodesRequest>()
    /**
     * Read by the proxy at call time; the failure test replaces it before loaded().
     */
    private var answer: Resource<ContactCodesResponse> = Resource.Success(ContactCodesResponse("K7Q2", "https://app.service.example/c/K7Q2"))

    private fun loaded(): FamilyMemberPickerViewModel {
        val invites = proxy<InviteRepository> { name, args ->
            if (name != "getContactCodes") error(name)
            // The request is the first argument; any method other than getContactCodes throws.
            asked += args!![0] as ContactCodesRequest
            answer
        }
        val viewModel = FamilyMemberPickerViewModel(familyLoader(), currentAdult(), CreateContactCodes(invites), analytics())
        viewModel.loader.launch({ viewModel.loadFamilyMembers(InviteChannel.TEXT) }, false)
        await { viewModel.hasLoaded.value == true }
        return viewModel
    }

    @Test
    fun aCodeForTheSelectedMembersGoesToTheTextInvite() {
        val viewModel = loaded()
        // Sorted because only the set of contacts 1 and 2 is checked, not their order.
        assertEquals(listOf(1, 2), viewModel.familyItems.value!!.map { it.contactId }.sorted())
        // Only contact 1 is selected, so the request must hold [1] alone.
        viewModel.familyItems.value = viewModel.familyItems.value!!.map { it.copy(selected = it.contactId == 1) }
        var invite: InviteData? = null
        // observeForever needs no lifecycle owner, so the event is caught with no screen.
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
        // The share-complete event also fires on failure.
        await { notified }
        // The loading flag is cleared after the failed request.
        assertTrue(viewModel.isLoading.value == false)
    }
}
