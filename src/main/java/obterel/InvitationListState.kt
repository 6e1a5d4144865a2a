package obterel

import com.telvero.android.domain.invite.model.ContactInvitation
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import com.telvero.android.domain.wallet.model.RequestedCurrency

sealed class InvitationListState {
    /**
     * Each subclass defaults to a distinct id, 0 to 4, so sections differ even with equal
     * contents.
     */
    abstract val id: Int

    /**
     * Data class containing the list of Veldelix invites
     */
    data class VeldeLixInvitationsList(
        override val id: Int = 0,
        val invitations: List<VeldeLixInvitation>,
        val isMultiplePLGRequest: Boolean
    ) :
        InvitationListState()

    /**
     * Data class containing the list of contact invitations
     */
    data class InvitationsList(
        override val id: Int = 1,
        val invitations: List<ContactInvitation>
    ) : InvitationListState()

    /**
     * Holds FollowRequestsForApproval rather than ContactInvitation, unlike the invitation
     * sections.
     */
    data class CompanionFollowRequestList(
        override val id: Int = 2,
        val companionFollowRequests: List<FollowRequestsForApproval>
    ) : InvitationListState()

    /**
     * Same payload type as InvitationsList; only the id default, 3 versus 1, distinguishes them.
     */
    data class KidInvitationsList(
        override val id: Int = 3,
        val invitations: List<ContactInvitation>
    ) : InvitationListState()

    data class CurrencyRequestsByKid(
        override val id: Int = 4,
        val alviVanRequests: List<RequestedCurrency>
    ) : InvitationListState()
}
