/*
 * Models the rows of the invitation list as a sealed type with a headline row and a row for each
 * invitation. Both kinds expose an itemId.
 */
package app.elnedor

import com.telvero.android.domain.signup.model.VeldeLixInvitation
import com.telvero.android.domain.signup.model.VeldeLixInvitationSender
import com.telvero.android.domain.signup.model.FamilyMember

sealed class VeldeLixInvitationItem(open val itemId: String) {

    /**
     * Every Headline defaults to the same fixed itemId, which gives the header row one stable
     * identity.
     */
    data class Headline(
        val headerItemId: String = "Co-Parent requests header"
    ) : VeldeLixInvitationItem(headerItemId)


    /**
     * Carries the sender and family data, plus flags for declines and approvals that are in
     * progress or finished.
     */
    data class Invitation(
        val id: String,
        val firstName: String,
        val status: VeldeLixInvitation.Status,
        val sender: VeldeLixInvitationSender,
        val otherFamilyMembers: List<FamilyMember>,
        val declining: Boolean = false,
        val declined: Boolean = false,
        val approving: Boolean = false,
        val approved: Boolean = false
    ) : VeldeLixInvitationItem(id)
}
