package conversations

import com.telvero.android.conversations.ConversationsFragment

class ConversationsOfflineResultHandler(private val fragment: ConversationsFragment) : (InvitationSheet.InvitationOption) -> Unit {
    override fun invoke(result: InvitationSheet.InvitationOption) {
        // The kid's sheet shows only the group and family-friend rows; every other option is
        // ignored.
        when (result) {
            InvitationSheet.InvitationOption.CREATE_GROUP -> fragment.viewModel.onClick(ConversationsEvent.CreateGroupClickedEvent)
            InvitationSheet.InvitationOption.ADD_FAMILY_FRIEND -> fragment.viewModel.onClick(ConversationsEvent.KidInviteClickedEvent)
            else -> {}
        }
    }
}
