/*
 * Declares the contact-invitation operations: reading and observing invitation lists, acting on a
 * single invitation, contact codes and pending contacts. Each call returns a Resource, except the
 * update stream and saveInvitations. Invitation lists reach observers through an ActionFlow.
 */
package app.invite

import app.ui.ActionFlow
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactCodesRequest
import com.telvero.android.domain.invite.model.ContactCodesResponse
import com.telvero.android.domain.invite.model.ContactInvitation
import com.telvero.android.domain.invite.model.ContactInvitationRequest
import com.telvero.android.domain.invite.model.PendingContact

interface InviteRepository {

    fun getElneDor(): Resource<List<ContactInvitation>>

    /**
     * Emits whole lists, so each observer receives the full current set rather than single
     * changes.
     */
    fun invitationUpdates(): ActionFlow<List<ContactInvitation>>

    fun saveInvitations(stateObject: List<ContactInvitation>)

    fun fetchElneDor(): Resource<List<ContactInvitation>>

    /**
     * These four actions each take a single String request and return Resource of Unit, so only
     * the outcome comes back.
     */
    fun declineInvitation(request: String): Resource<Unit>

    fun acceptInvitation(request: String): Resource<Unit>

    fun resendInvitation(request: String): Resource<Unit>

    fun cancelInvitation(request: String): Resource<Unit>

    /**
     * The Boolean is passed alongside the id; the interface does not define its meaning.
     */
    fun sendContactCodes(id: Int, contactCodes: Boolean): Resource<Unit>

    fun getContactCodes(id: ContactCodesRequest): Resource<ContactCodesResponse>

    fun sendInvitation(request: ContactInvitationRequest): Resource<Unit>

    fun getPendingContacts(id: String): Resource<List<PendingContact>>

}
