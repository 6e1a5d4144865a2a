/*
 * Serves messaging data by sending each call to one of three collaborators. The conversation cache
 * handles observing, refreshing, fetching and muting conversations. The gateway service handles
 * sync payloads, observation and clearing. Every other data call is an api request wrapped in
 * executeRequest, then run through a singleton mapper that either turns the entity into its domain
 * model or drops the body to Unit. Three ActionFlow fields act as in-process signals. Two of them
 * fire only after a Resource.Success from a nickname or conversation-name update, so observers can
 * reload.
 */
package messaging

import androidx.lifecycle.ViewModel
import api.TelveroApi
import app.gateway.GatewayService
import app.messaging.repository.MessagesRepository
import app.storage.prefs.NotificationEventType
import app.ui.ActionFlow
import com.telvero.android.data.messaging.model.AddDeviceRequest
import com.telvero.android.data.messaging.model.ContactEntity
import com.telvero.android.data.messaging.model.ConversationNameRequest
import com.telvero.android.data.messaging.model.CreateConversationRequest
import com.telvero.android.data.messaging.model.MessageEntityItem
import com.telvero.android.data.messaging.model.MessagesEntity
import com.telvero.android.data.messaging.model.MutualContactEntity
import com.telvero.android.data.messaging.model.NicknameRequest
import com.telvero.android.data.messaging.model.ReportMessageRequest
import com.telvero.android.data.messaging.model.ReportUserRequest
import com.telvero.android.data.messaging.model.toEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import com.telvero.android.domain.messaging.model.Conversation
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.Messages
import com.telvero.android.domain.messaging.model.OutgoingMessage
import com.telvero.android.domain.messaging.model.ReportMessageType
import com.telvero.android.domain.messaging.model.ReportUserType
import kotlinx.coroutines.flow.Flow
import messaging3.ConversationRepository
import app.util2.executeRequest

/**
 * Keeps no data of its own beyond the signal flows; conversation state lives in cache, and
 * everything else is fetched on each call.
 */
class MessagingRepositoryImpl(
    private val api: TelveroApi,
    private val syncRepository: GatewayService,
    private val cache: ConversationRepository
) : MessagesRepository {

    // Created but never read.
    private val unusedEvents = ActionFlow<Unit>()
    /**
     * Receives the id passed to deleteConversation, null included.
     */
    private val selectedIdEvents = ActionFlow<Int?>()
    /**
     * Returned by observeUnreadCount and emitted only after searchContacts gets a successful
     * nickname update.
     */
    private val contactUpdates = ActionFlow<Unit>()
    /**
     * Returned by observeConversations and emitted only from renameConversation.
     */
    private val conversationUpdates = ActionFlow<Unit>()

    /**
     * getConversations, syncContacts, loadUserProfile and setConversationMuted forward unchanged
     * to the cache, so their suspension and results come from it.
     */
    override suspend fun getConversations(): Flow<Resource<List<Conversation>>> =
        cache.observeConversations()

    override suspend fun syncContacts() {
        cache.refreshConversations()
    }

    override suspend fun loadUserProfile(id: Int) {
        cache.fetchConversation(id)
    }

    override suspend fun setConversationMuted(id: Int, isMuted: Boolean) {
        cache.setMuted(id, isMuted)
    }

    /**
     * Only signals the id on selectedIdEvents and makes no api request itself.
     */
    override fun deleteConversation(conversationId: Int?) {
        selectedIdEvents.emit(conversationId)
    }

    override fun observeConversations(): ActionFlow<Unit> = conversationUpdates

    override suspend fun sendSyncPayload(int: NotificationEventType, payload: Map<String, String>) {
        syncRepository.sendRequest(int, payload)
    }

    override fun observeMessages(chatViewModel: ViewModel): Flow<*> {
        return syncRepository.observe(chatViewModel)
    }

    /**
     * Sends a leave-conversation request for the id, and the mapper replaces the response with
     * Unit.
     */
    override fun getConversation(
        conversationId: Int
    ): Resource<Unit> = executeRequest {
        api.leaveConversation(
            conversationId
        )
    }.map(LeaveConversationResultMapper)

    /**
     * Registers the token as a device through an AddDeviceRequest; the reply is dropped to Unit.
     */
    override fun getUserProfileByName(
        token: String
    ): Resource<Unit> = executeRequest {
        api.registerDevice(
            AddDeviceRequest(
                token = token
            )
        )
    }.map(IgnoreResultMapper)

    /**
     * Deletes the device registered under the token; the reply is dropped to Unit.
     */
    override fun getUserByName(
        token: String
    ): Resource<Unit> = executeRequest {
        api.deleteDevice(
            token
        )
    }.map(RemoveDeviceResultMapper)

    override fun getUnreadState(forceSync: Boolean): Resource<List<Conversation>> {
        // Serve the cached list unless a sync is forced.
        val cached = if (!forceSync) cache.peek() else null
        // With forceSync false and peek returning a Resource, that value is returned and no
        // request goes out. With forceSync true, or when peek returns null, the list is requested
        // from the api and each entity is mapped.
        return cached ?: executeRequest {
            api.getConversations(null)
        }.map(ConversationListMapper)
    }

    override fun observeUnreadCount(): ActionFlow<Unit> = contactUpdates

    /**
     * Marks the conversation read on the server and drops the reply to Unit.
     */
    override fun getUserProfile(
        conversationId: Int
    ): Resource<Unit> = executeRequest {
        api.markConversationRead(
            conversationId
        )
    }.map(MuteConversationResultMapper)

    /**
     * limit and lastSeenId are forwarded unchanged, nulls included, so any paging rules are the
     * api's.
     */
    override fun getMessages(
        conversationId: Int,
        limit: Int?,
        lastSeenId: Int?
    ): Resource<Messages> = executeRequest {
        api.getConversationMessages(
            conversationId,
            limit,
            lastSeenId
        )
    }.map(MessagesEntityMapper)

    /**
     * Reads the full contact list, while getContacts reads family contacts; both map each entity
     * through toModel.
     */
    override fun getAllContacts(): Resource<List<Contact>> {
        return executeRequest {
            api.getContacts()
        }.map(ContactListMapper)
    }

    override fun getContacts(): Resource<List<Contact>> {
        return executeRequest {
            api.getFamilyContacts()
        }.map(ContactListEntityMapper)
    }

    override fun getContact(userId: Int, nicknameId: Int?): Resource<Contact> {
        return executeRequest {
            api.getContact(userId, nicknameId)
        }.map(ContactEntityMapper)
    }

    /**
     * Deletes the conversation on the server and drops the reply to Unit.
     */
    override fun getContactStatus(
        conversationId: Int
    ): Resource<Unit> {
        return executeRequest {
            api.deleteConversation(conversationId)
        }.map(BlockContactResultMapper)
    }

    /**
     * Updates the contact's nickname and returns the updated contact. On Resource.Success
     * contactUpdates fires once; any other outcome fires nothing.
     */
    override fun searchContacts(
        nickname: String,
        userId: Int,
        nicknameId: Int?
    ): Resource<Contact> {
        return executeRequest {
            api.updateContactNickname(userId, nicknameId, NicknameRequest(nickname = nickname))
        }.map(ContactMapper).also {
            if (it is Resource.Success) contactUpdates.emit(Unit)
        }
    }

    /**
     * Converts the outgoing message with toEntity before sending and maps the returned item back
     * to a MessageItem.
     */
    override fun postMessage(
        message: OutgoingMessage
    ): Resource<MessageItem> {
        return executeRequest {
            api.sendMessage(message.toEntity())
        }.map(MessageItemMapper)
    }

    /**
     * Fetches a single conversation by id; the second api argument is always null here.
     */
    override fun removeContact(
        conversationId: Int
    ): Resource<Conversation> {
        return executeRequest {
            api.getConversation(conversationId, null)
        }.map(ConversationItemMapper)
    }

    /**
     * Each Unit mapper in this class ignores its argument, so response content never reaches
     * callers.
     */
    private object IgnoreResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object ContactListEntityMapper : (List<ContactEntity>) -> List<Contact> {
        override fun invoke(list: List<ContactEntity>): List<Contact> {
            return list.map { it.toModel() }
        }
    }

    /**
     * Clears the gateway service's state; the conversation cache is not touched.
     */
    override fun refresh() {
        syncRepository.clear()
    }

    /**
     * Deletes the contact identified by userId and the optional nicknameId; the reply is dropped
     * to Unit.
     */
    override fun blockContact(userId: Int, nicknameId: Int?) =
        executeRequest { api.deleteContact(userId, nicknameId) }
            .map(RemoveContactResultMapper)

    override fun renameConversation(
        conversationId: Int,
        name: String?
    ) = executeRequest {
        api.updateConversationName(
            conversationId,
            ConversationNameRequest(
                conversationName = name
            )
        )
    }
        .map(RenameConversationResultMapper)
        .also {
        // The signal is emitted after map, so observers hear of a rename only once it is accepted;
        // failures leave them untouched.
        if (it is Resource.Success) conversationUpdates.emit(Unit)
    }

    /**
     * Creates a conversation from the user ids and optional name, and returns the new conversation
     * as a domain model.
     */
    override fun updateContactGroup(name: String?, userIds: List<Int>): Resource<Conversation> =
        executeRequest {
            api.createConversation(
                CreateConversationRequest(
                    userIDs = userIds,
                    conversationName = name
                )
            )
        }.map(ConversationEntityMapper)

    private object RemoveContactResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object RenameConversationResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object ContactListMapper : (List<ContactEntity>) -> List<Contact> {
        override fun invoke(list: List<ContactEntity>) = list.map { it.toModel() }
    }

    private object ContactEntityMapper : (ContactEntity) -> Contact {
        override fun invoke(contact: ContactEntity) = contact.toModel()
    }

    private object MessagesEntityMapper : (MessagesEntity) -> Messages {
        override fun invoke(messages: MessagesEntity) = messages.toModel()
    }

    private object MessageItemMapper : (MessageEntityItem) -> MessageItem {
        override fun invoke(message: MessageEntityItem) = message.toModel()
    }

    override fun reportUser(
        userId: Int,
        reportTypeId: Int,
        reportType: ReportUserType,
        description: String
    ): Resource<Unit> {
        // reportTypeId is sent as the message id. The type is the enum constant's name lowercased,
        // so a constant FOO_BAR would be sent as "foo_bar".
        return executeRequest {
            api.reportUser(
                ReportUserRequest(
                    userID = userId,
                    messageID = reportTypeId,
                    type = reportType.name.lowercase(),
                    body = description
                )
            )
        }.map(ReportUserResultMapper)
    }

    override fun reportMessage(
        messageId: Int,
        reportType: ReportMessageType,
        description: String
    ): Resource<Unit> {
        // Uses the same lowercased type as reportUser, but is keyed by message id and carries no
        // user id.
        return executeRequest {
            api.reportMessage(
                ReportMessageRequest(
                    messageID = messageId,
                    type = reportType.name.lowercase(),
                    body = description
                )
            )
        }.map(ReportMessageResultMapper)
    }

    /**
     * Fetches mutual contacts and maps each one to a Contact.
     */
    override fun getBlockedContacts() =
        executeRequest { api.getMutualContacts() }.map(MutualContactListMapper)

    private object MutualContactListMapper : (List<MutualContactEntity>) -> List<Contact> {
        override fun invoke(list: List<MutualContactEntity>) =
            list.map { it.toModel() }
    }

    private object LeaveConversationResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object RemoveDeviceResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object ReportMessageResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object ReportUserResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object MuteConversationResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

    private object BlockContactResultMapper : (Any?) -> Unit {
        override fun invoke(response: Any?) = Unit
    }

}
