package app.elnedor

import com.telvero.android.conversations.settings.elnedor.ContactKidInvitationsFragment

/**
 * A deferred callback: invoking it confirms approval of this one invitation.
 */
class ApproveKidInvitationAction(
    private val fragment: ContactKidInvitationsFragment,
    private val invitationId: String
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onApproveConfirmed(invitationId)
    }
}
