package conversations

import com.telvero.android.navigation.CompanionArgs

/**
 * Only chat and companion clicks carry data. Every other event is a singleton, so match those with
 * is or identity.
 */
sealed class ConversationsEvent {
    data class OnChatItemClicked(
        val chatId: Int,
        val isUnread: Boolean,
        val isOneOnOne: Boolean
    ) : ConversationsEvent()

    data class OnCompanionItemClicked(
        val args: CompanionArgs
    ) : ConversationsEvent()

    object OnScreenResumed : ConversationsEvent()
    object OnScreenPaused : ConversationsEvent()
    object OnInviteClicked : ConversationsEvent()
    object OnAddContactClicked : ConversationsEvent()
    object OnSettingsClicked : ConversationsEvent()
    object OnQrCodeClicked : ConversationsEvent()
    object OnRefresh : ConversationsEvent()
}
