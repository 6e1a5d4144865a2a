package conversations

import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.navigation.CompanionArgs
import `in`.ParentData

sealed class ConversationEffect {
    /**
     * The constructor accepts only ChatArgs, but the property is typed as ConversationArgs.
     * Readers need a cast to reach ChatArgs members.
     */
    class OpenConversationEffect(
        conversationArgs: ConversationArgs.ChatArgs
    ) : ConversationEffect() {
        val conversationArgs: ConversationArgs = conversationArgs
    }

    class OpenContactEffect(
        val payload: ParentData
    ) : ConversationEffect()

    class OpenCompanionEffect(
        val companionArgs: CompanionArgs
    ) : ConversationEffect()

    /**
     * These effects carry no data and are singletons, so compare them with is or identity.
     */
    object OpenInvite : ConversationEffect()
    object OpenAddContact : ConversationEffect()
    object OpenSettings : ConversationEffect()
    object OpenQrCode : ConversationEffect()
    object OpenNotificationSettings : ConversationEffect()
    object ShowLoading : ConversationEffect()
    object HideLoading : ConversationEffect()
    object ShowError : ConversationEffect()
}
