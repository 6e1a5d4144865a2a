package conversations

import com.telvero.android.conversations.ConversationsFragment

class ConversationsResultHandler(private val fragment: ConversationsFragment) : (InvitationSheet.InvitationOption) -> Unit {
    /**
     * Turns each option picked in the invitation sheet into its conversations event. Unlike the
     * offline handler, this one handles every option.
     */
    override fun invoke(result: InvitationSheet.InvitationOption) {
        when (result) {
            InvitationSheet.InvitationOption.WHATSAPP -> fragment.viewModel.onEvent(ConversationsEvent.WhatsAppInviteClicked)
            InvitationSheet.InvitationOption.OTHERS -> fragment.viewModel.onEvent(ConversationsEvent.OtherInviteClicked)
            InvitationSheet.InvitationOption.EXISTING_CONTACT -> fragment.viewModel.onEvent(ConversationsEvent.ExistingContactClicked)
            InvitationSheet.InvitationOption.NEW_CONTACT -> fragment.viewModel.onEvent(ConversationsEvent.NewContactClicked)
        }
    }
}
