/*
 * Holds a group chat's member list and the UI events for its detail screen. Members reach
 * membersLiveData by two paths: ConversationsCollector, fed by subscribeToConversationsUpdates,
 * and updateConversation, which runs whenever the repository reports conversation changes. Both
 * paths read chatId and currentUserId, so these must be set first, because their notNull delegates
 * throw on an unset read.
 */
package app.groupchat

import analytics2.AccountUserTypeProvider
import analytics2.ChatAnalyticsInteractor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationSubscriptions
import app.messaging3.GetChatInteractor
import app.messaging3.LeaveConversation
import app.messaging3.SubscribeConversations
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mappers.ChatDetailMapper
import kotlin.properties.Delegates

class GroupChatDetailViewModel(
    val membersRepository: GetChatInteractor,
    private val conversationSource: ConversationSubscriptions,
    internal val currentUserName: String,
    val chatRepository: LeaveConversation,
    private val updateUseCase: ConversationRepositoryHolder,
    val userSettings: GetAuthTokenInteractor,
    val analytics: ChatAnalyticsInteractor,
    accountUserTypeProvider: AccountUserTypeProvider
) : ViewModel() {


    /**
     * StartLoadingMembersCoroutine sets both ids, and reading either one before then throws
     * IllegalStateException.
     */
    internal var chatId by Delegates.notNull<Int>()
    var currentUserId by Delegates.notNull<Int>()
    internal val membersLiveData = MutableLiveData<List<ChatDetailItem>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val loadingEvent = SingleLiveEvent<Unit>()
    private val showMessageEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    var loaded = false
    val completionEvent = SingleLiveEvent<Unit>()
    val titleEvent = SingleLiveEvent<String>()
    val nameChangedEvent = SingleLiveEvent<Pair<String, String>>()

    init {
        viewModelScope.launch {
            updateUseCase.chatRepository.observeConversations()
                .observe(this) {
                    // Refetches the current chat on each change notification, so chatId must
                    // already be assigned when the first notification arrives.
                    updateConversation(chatId)
                }
        }
    }

    /**
     * Resolves the chat's display name as seen by currentUserId, or returns an empty string for
     * any non-success response.
     */
    internal suspend fun loadConversationName(chatId: Int): String {
        val response = membersRepository.removeContact(chatId)
        return when (response) {
            is Resource.Success -> {
                response.value.getPreferGroupName(currentUserId)
            }
            else -> {
                ""
            }
        }
    }

    internal suspend fun subscribeToConversationsUpdates() {
        // Only building the flow runs on the IO dispatcher, while collection stays in the caller's
        // context.
        val flow = withContext(Dispatchers.IO) {
            SubscribeConversations(conversationSource)()
        }
        // collect suspends for as long as the flow keeps emitting, so callers run this in its own
        // coroutine.
        flow.collect(ConversationsCollector(this))
    }

    private suspend fun updateConversation(chatId: Int) {
        val response = membersRepository.removeContact(chatId)
        if (response is Resource.Success) {
            // Takes the title from conversationName directly, unlike ConversationsCollector, which
            // uses getPreferGroupName.
            val title = response.value.conversationName
            val users = response.value.users
            membersLiveData.postValue(
                ChatDetailMapper.map(currentUserId, currentUserName, title, users)
            )
        }
    }

}
