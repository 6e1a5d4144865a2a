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

    /**
     * Clicks of the home header, the add button and the kid entries.
     */
    object ShowSignInEvent : ConversationsEvent()
    object SettingsClickedEvent : ConversationsEvent()
    object ProfileClickedEvent : ConversationsEvent()
    object AddClickedEvent : ConversationsEvent()
    object NewChatClickedEvent : ConversationsEvent()
    object PathStoreClickedEvent : ConversationsEvent()
    object AddKidClickedEvent : ConversationsEvent()

    /**
     * Options of the add sheet: create a group, invite a co-parent, invite by code (adult) and
     * invite by code (kid).
     */
    object CreateGroupClickedEvent : ConversationsEvent()
    object InviteVeldelixClickedEvent : ConversationsEvent()
    object InviteClickedEvent : ConversationsEvent()
    object KidInviteClickedEvent : ConversationsEvent()
}
