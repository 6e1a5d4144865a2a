/*
 * Sends each invitation-sheet choice to the fragment's viewModel as a ConversationsEvent. All four
 * options are handled. ADD_FAMILY_FRIEND becomes InviteClickedEvent here, whereas the offline
 * handler sends KidInviteClickedEvent for it.
 */
package conversations

import com.telvero.android.conversations.ConversationsFragment

class ConversationsResultHandler(private val fragment: ConversationsFragment) : (InvitationSheet.InvitationOption) -> Unit {
    override fun invoke(result: InvitationSheet.InvitationOption) {
        when (result) {
            InvitationSheet.InvitationOption.ADD_KID -> fragment.viewModel.onClick(ConversationsEvent.AddKidClickedEvent)
            InvitationSheet.InvitationOption.CREATE_GROUP -> fragment.viewModel.onClick(ConversationsEvent.CreateGroupClickedEvent)
            InvitationSheet.InvitationOption.INVITE_VELDELIX -> fragment.viewModel.onClick(ConversationsEvent.InviteVeldelixClickedEvent)
            InvitationSheet.InvitationOption.ADD_FAMILY_FRIEND -> fragment.viewModel.onClick(ConversationsEvent.InviteClickedEvent)
        }
    }
}
