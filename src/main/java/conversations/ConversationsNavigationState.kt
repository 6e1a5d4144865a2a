/*
 * Lists the one-off navigation and UI effects the conversations home can emit. The click listeners
 * post one by setting viewModel.events.value, for example to OpenMarketplaceEffect. Because the
 * class is sealed, a when over an effect can cover every case without an else branch. Three
 * effects carry arguments as plain classes; the rest are singleton objects, so a check against one
 * of them compares a single shared instance.
 */
package conversations

import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.navigation.CompanionArgs
import `in`.ParentData

sealed class ConversationsNavigationState {
    /**
     * Takes ChatArgs but exposes it as the wider ConversationArgs type, so readers see only the
     * supertype.
     */
    class OpenConversationEffect(
        conversationArgs: ConversationArgs.ChatArgs
    ) : ConversationsNavigationState() {
        val conversationArgs: ConversationArgs = conversationArgs
    }

    /**
     * These plain classes have no data modifier and compare by identity, so two effects with equal
     * payloads are not equal.
     */
    class OpenContactEffect(
        val payload: ParentData
    ) : ConversationsNavigationState()

    class OpenCompanionEffect(
        val companionArgs: CompanionArgs
    ) : ConversationsNavigationState()

    object OpenInvite : ConversationsNavigationState()
    object OpenAddContact : ConversationsNavigationState()
    object OpenSettings : ConversationsNavigationState()
    object OpenQrCode : ConversationsNavigationState()
    object OpenNotificationSettings : ConversationsNavigationState()
    object ShowLoading : ConversationsNavigationState()
    object HideLoading : ConversationsNavigationState()
    object ShowError : ConversationsNavigationState()

    /**
     * Effects of the home screen's clicks and checks; NavigationStateHandler turns each into one
     * screen change.
     */
    object OpenInvitationActivityEffect : ConversationsNavigationState()
    object ShowAdultAddSheetEffect : ConversationsNavigationState()
    object ShowKidAddSheetEffect : ConversationsNavigationState()
    object ShowErrorEffect : ConversationsNavigationState()
    object OpenCreateGroupEffect : ConversationsNavigationState()
    object OpenPlgInvitationEffect : ConversationsNavigationState()
    object OpenMarketplaceEffect : ConversationsNavigationState()
    object OpenInvitationEffect : ConversationsNavigationState()
    object ShowSignInEffect : ConversationsNavigationState()
    object OpenSettingsEffect : ConversationsNavigationState()
    object OpenProfileEffect : ConversationsNavigationState()
    object OpenNewChatEffect : ConversationsNavigationState()
    object OpenPathStoreEffect : ConversationsNavigationState()
    object AccountErrorEffect : ConversationsNavigationState()
}
