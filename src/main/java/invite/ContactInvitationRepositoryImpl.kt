/*
 * Wraps each invitation, contact-code and permission endpoint of TelveroApi in
 * AppUtils.executeRequest and maps a successful response to a domain type, so every remote call
 * returns a Resource instead of throwing. Responses are converted with toModel and requests with
 * toEntity. Calls whose body does not matter are reduced to Resource<Unit>. Separately, a single
 * ActionFlow carries invitation lists that callers push in with saveInvitations and read back
 * through invitationUpdates. No network call feeds that flow.
 */
package invite

import api.TelveroApi
import app.invite.InviteRepository
import app.ui.ActionFlow
import app.util2.AppUtils
import com.telvero.android.data.invite.model.toEntity
import com.telvero.android.data.messaging.model.KidSendInvitationRequest
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactCodesRequest
import com.telvero.android.domain.invite.model.ContactCodesResponse
import com.telvero.android.domain.invite.model.ContactInvitation
import com.telvero.android.domain.invite.model.ContactInvitationRequest
import com.telvero.android.domain.invite.model.PendingContact

/**
 * Holds no cached data besides the shared flow, so each getter issues a fresh request every time
 * it is called.
 */
class ContactInvitationRepositoryImpl(
    private val remoteDataSource: TelveroApi
) : InviteRepository {
    /**
     * saveInvitations pushes into this flow and invitationUpdates returns this same
     * instance, so every observer shares one stream.
     */
    private val invitationsSubject = ActionFlow<List<ContactInvitation>>()

    /**
     * The empty mapSuccess block turns any successful response into Unit and drops its body, so
     * callers can only tell success from failure. The same pattern recurs in each Unit-returning
     * method below.
     */
    override fun cancelInvitation(id: String): Resource<Unit> =
        AppUtils.executeRequest { remoteDataSource.acceptContactInvitationForApproval(id) }
            .mapSuccess {  }

    override fun resendInvitation(id: String): Resource<Unit> =
        AppUtils.executeRequest { remoteDataSource.declineContactInvitationForApproval(id) }
            .mapSuccess {  }

    /**
     * The inner map converts each element with toModel; an empty server list yields an empty list,
     * not a failure.
     */
    override fun getPendingContacts(code: String): Resource<List<PendingContact>> =
        AppUtils.executeRequest { remoteDataSource.getPendingContactsByCode(code) }
            .mapSuccess { it.map { it.toModel() } }

    override fun acceptInvitation(id: String): Resource<Unit> =
        AppUtils.executeRequest { remoteDataSource.acceptContactInvitation(id) }
            .mapSuccess {  }

    /**
     * Only observers that already hold the flow from invitationUpdates see this list; nothing here
     * persists it or sends it to the server.
     */
    override fun saveInvitations(invitations: List<ContactInvitation>) =
        invitationsSubject.emit(invitations)

    /**
     * Reads the for-approval list, while fetchElneDor reads the plain list; both unwrap
     * the invitations field.
     */
    override fun getElneDor(): Resource<List<ContactInvitation>> =
        AppUtils.executeRequest { remoteDataSource.getElneDorForApproval() }
            .mapSuccess { it.invitations.map { it.toModel() } }

    override fun fetchElneDor(): Resource<List<ContactInvitation>> =
        AppUtils.executeRequest { remoteDataSource.getElneDor() }
            .mapSuccess { it.invitations.map { it.toModel() } }

    override fun invitationUpdates(): ActionFlow<List<ContactInvitation>> =
        invitationsSubject

    override fun declineInvitation(id: String): Resource<Unit> =
        AppUtils.executeRequest { remoteDataSource.declineContactInvitation(id) }
            .mapSuccess {  }

    /**
     * The flag travels as the only field of a KidSendInvitationRequest addressed by childId, and
     * the reply is discarded.
     */
    override fun sendContactCodes(childId: Int, level: Boolean): Resource<Unit> =
        AppUtils.executeRequest {
            remoteDataSource.updateKidInvitationPermission(
                childId,
                KidSendInvitationRequest(
                    level
                )
            )
        }.mapSuccess { }

    /**
     * The request is converted to its entity form before sending, and a success is converted back
     * with toModel, so callers never handle the data-layer types.
     */
    override fun getContactCodes(request: ContactCodesRequest): Resource<ContactCodesResponse> =
        AppUtils.executeRequest { remoteDataSource.createContactCodes(request.toEntity()) }
            .mapSuccess { it.toModel() }

    override fun sendInvitation(contactInvitationRequest: ContactInvitationRequest): Resource<Unit> =
        AppUtils.executeRequest { remoteDataSource.createContactInvitation(contactInvitationRequest.toEntity()) }
            .mapSuccess {  }
}
