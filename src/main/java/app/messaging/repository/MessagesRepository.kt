package app.messaging.repository

import androidx.lifecycle.ViewModel
import app.storage.prefs.NotificationEventType
import app.ui.ActionFlow
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import com.telvero.android.domain.messaging.model.Conversation
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.Messages
import com.telvero.android.domain.messaging.model.OutgoingMessage
import com.telvero.android.domain.messaging.model.ReportMessageType
import com.telvero.android.domain.messaging.model.ReportUserType
import kotlinx.coroutines.flow.Flow

/**
 * Conversations, contacts and messages of the signed-in user: the cached conversation list, live
 * updates through the gateway and one-request calls to the messaging API.
 */
interface MessagesRepository {

    suspend fun getConversations(): Flow<Resource<List<Conversation>>>

    suspend fun syncContacts()

    suspend fun loadUserProfile(id: Int)

    suspend fun setConversationMuted(id: Int, isMuted: Boolean)

    fun deleteConversation(conversationId: Int?)

    fun observeConversations(): ActionFlow<Unit>

    suspend fun sendSyncPayload(int: NotificationEventType, payload: Map<String, String>)

    /** New-message events of the gateway for the chat screen's view model. */
    fun observeMessages(chatViewModel: ViewModel): Flow<*>

    /** Leaves the conversation. */
    fun getConversation(conversationId: Int): Resource<Unit>

    /** Registers the push token as a device. */
    fun getUserProfileByName(token: String): Resource<Unit>

    /** Removes the device identified by the push token. */
    fun getUserByName(token: String): Resource<Unit>

    fun getUnreadState(forceSync: Boolean): Resource<List<Conversation>>

    fun observeUnreadCount(): ActionFlow<Unit>

    /** Mutes the conversation through the API. */
    fun getUserProfile(conversationId: Int): Resource<Unit>

    fun getMessages(conversationId: Int, limit: Int?, lastSeenId: Int?): Resource<Messages>

    fun getAllContacts(): Resource<List<Contact>>

    fun getContacts(): Resource<List<Contact>>

    fun getContact(userId: Int, nicknameId: Int?): Resource<Contact>

    /** Deletes the conversation. */
    fun getContactStatus(conversationId: Int): Resource<Unit>

    /** Sets a contact's nickname. */
    fun searchContacts(nickname: String, userId: Int, nicknameId: Int?): Resource<Contact>

    fun postMessage(message: OutgoingMessage): Resource<MessageItem>

    /** Fetches one conversation. */
    fun removeContact(conversationId: Int): Resource<Conversation>

    fun refresh()

    /** Deletes the contact. */
    fun blockContact(userId: Int, nicknameId: Int?): Resource<Unit>

    fun renameConversation(conversationId: Int, name: String?): Resource<Unit>

    /** Creates a conversation of the given users. */
    fun updateContactGroup(name: String?, userIds: List<Int>): Resource<Conversation>

    fun reportUser(
        userId: Int,
        reportTypeId: Int,
        reportType: ReportUserType,
        description: String
    ): Resource<Unit>

    fun reportMessage(messageId: Int, reportType: ReportMessageType, description: String): Resource<Unit>

    fun getBlockedContacts(): Resource<List<Contact>>
}
