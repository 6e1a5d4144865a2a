package conversations

import com.telvero.android.conversations.ConversationsFragment

class ConversationsOfflineResultHandler(private val fragment: ConversationsFragment) : (InvitationSheet.InvitationOption) -> Unit {
    override fun invoke(result: InvitationSheet.InvitationOption) {
        // Only OTHERS and NEW_CONTACT act here. NEW_CONTACT sends the offline event, and every
        // other option is ignored.
        when (result) {
            InvitationSheet.InvitationOption.OTHERS -> fragment.viewModel.onEvent(ConversationsEvent.OtherInviteClicked)
            InvitationSheet.InvitationOption.NEW_CONTACT -> fragment.viewModel.onEvent(ConversationsEvent.OfflineNewContactClicked)
            else -> {}
        }
    }
}
