/*
 * Loads the conversation list for the share-publication screen and publishes the result on events.
 * Conversations are fetched on the IO dispatcher and the current account is read.
 * excludeCurrentUser is then applied with the account id, unsupported conversations are dropped,
 * and the rest are mapped to list items.
 */
package app.companions4

import app.messaging3.GetConversationsInvoke
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.excludeCurrentUser
import conversations.ConversationListItem
import conversations.ConversationMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SharePublicationViewModel.getConversationsJob(): Unit = events.run {
    val conversationsResponse =
        withContext(Dispatchers.IO) { GetConversationsInvoke(dependencies.context)() }
    // A failed fetch, or a failed account lookup below, ends in Idle rather than in an error
    // state.
    if (conversationsResponse !is Resource.Success) {
        events.value = CompanionEvent2.Idle
        return
    }
    val account = dependencies.scheduler.getCurrentAccount(false)

    if (account !is Resource.Success) {
        events.value = CompanionEvent2.Idle
        return
    }
    val listWithoutCurrentUser = conversationsResponse.value.excludeCurrentUser(account.value.id)
    // Skip left conversations and one-on-one chats with a deleted participant
    val supportedConversations = listWithoutCurrentUser
        .filter { !it.haveLeft && !(it.isOneOnOne && it.users.any { user -> user.isDeleted }) }

    val conversationsList =
        supportedConversations.map { ConversationMapper.toListItem(it, account.value.id) }
            .filterNot { it is ConversationListItem.NoConversation }
    // An empty result also yields Idle, for example when every conversation was left.
    events.value = (
        if (conversationsList.isNotEmpty())
            CompanionEvent2.ContactsReceived(conversationsList)
        else
            CompanionEvent2.Idle
    )
}
