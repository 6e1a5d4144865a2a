/*
 * Drives SelectFamilyMembersViewModel with the FamilyFixture collaborators and an InviteRepository
 * proxy. The proxy records every sendInvitation request and returns the field answer. started()
 * starts the view model with a code and one pending contact, then waits until its load state is
 * Completed. The tests then toggle members and call setContactListStatus to send.
 */
package app.invitation.code

import app.invitation.FamilyFixture.analytics
import app.invitation.FamilyFixture.await
import app.invitation.FamilyFixture.currentAdult
import app.invitation.FamilyFixture.familyLoader
import app.invitation.FamilyFixture.proxy
import app.invite.InviteRepository
import app.ui.LoadResult
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitationRequest
import com.telvero.android.domain.invite.model.PendingContact
import invite.interactor.CreateContactInvitation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Invite by code: a grown-up who entered another family's code picks the family members, and the
 * invitation goes out from exactly those members to that code; a refused invitation is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InviteByCodeTest {

    /**
     * JUnit makes a fresh instance per test, so sent starts empty and answer starts as Success in
     * each test.
     */
    private val sent = mutableListOf<ContactInvitationRequest>()
    /**
     * Set before started() to make every sendInvitation call return this result.
     */
    private var answer: Resource<Unit> = Resource.Success(Unit)

    private fun viewModel(): SelectFamilyMembersViewModel {
        val invites = proxy<InviteRepository> { name, args ->
            if (name != "sendInvitation") error(name)
            sent += args!![0] as ContactInvitationRequest
            answer
        }
        return SelectFamilyMembersViewModel(familyLoader(), currentAdult(), CreateContactInvitation(invites), analytics())
    }

    private fun started(): SelectFamilyMembersViewModel {
        val viewModel = viewModel()
        // The pending contact, id 10, is not one of the family members whose ids the assertions
        // read.
        viewModel.start("ZX81", listOf(PendingContact(10, "Zoe", "Ray", null, null, PendingContact.Role.ADULT)))
        await { viewModel.scopeProvider.stateView.value == LoadResult.Completed }
        return viewModel
    }

    @Test
    fun theSelectedMembersInviteTheCodesFamily() {
        val viewModel = started()
        // After start, members 1 and 2 are both in selectedContacts while allSelected is false;
        // toggling both then makes allSelected true.
        assertEquals(listOf(1, 2), viewModel.selectedContacts.value!!.map { it.contactId }.sorted())
        assertFalse(viewModel.allSelected.value!!)

        viewModel.toggleContact(1)
        viewModel.toggleContact(2)
        assertTrue(viewModel.allSelected.value!!)
        var finished = false
        // observeForever delivers without a lifecycle owner, so the event is seen outside any
        // screen.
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
        // With only member 2 toggled, the request goes out from [2] alone.
        viewModel.toggleContact(2)
        var error: Resource<*>? = null
        viewModel.errorEvent.observeForever { error = it }
        viewModel.setContactListStatus()
        await { error != null }
        // The request is still sent exactly once; the refusal comes back as the error event
        // carrying the ApiError.
        assertEquals(listOf(2), sent.single().from)
        assertTrue(error is Resource.ApiError)
    }
}
