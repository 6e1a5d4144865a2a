/*
 * Creates a group conversation from participant ids and a title. It reports progress through
 * isLoading and the outcome through one-shot events. The creation call runs on the IO dispatcher.
 * Success emits chat arguments for the new conversation, and any other result fires errorEvent.
 */
package app.conversations.groupname

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.messaging3.ConversationCreationHolder
import app.messaging3.CreateConversationCoroutine
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGroupNameViewModel(
    private val repository: ConversationCreationHolder,
    internal val analytics: SendAnalyticsEvent
) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val errorEvent = SingleLiveEvent<Unit>()

    val conversationArgsEvent = SingleLiveEvent<ConversationArgs>()

    /**
     * Must be called on the main thread, because isLoading and the events are set directly outside
     * withContext, and LiveData's setValue requires the main thread.
     */
    suspend fun createGroupConversation(participantIds: List<Int>, title: String) {
        isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            CreateConversationCoroutine(repository, participantIds, title)()
        }
        if (result is Resource.Success) {
            val value = result.value
            conversationArgsEvent.value =
                ConversationArgs.ChatArgs(value.id, true, value.isOneOnOne)
        } else {
            LiveEventUtils.call(errorEvent)
        }
        isLoading.value = false
    }
}
