/*
 * Collects notification events for the chat view model. Reaction events patch a single message in
 * the current list and then return early, so they never trigger a load. Every other event fetches
 * messages newer than the last one shown. A new-message event also fires the close event, reruns
 * the initial load and clears the loading flag.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.storage.prefs.NotificationEventType
import app.ui.sendEvent
import com.telvero.android.domain.reaction.model.ReactionOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChatEventHandler(private val vm: ChatViewModel) : FlowCollector<Pair<NotificationEventType, Map<String, String?>?>> {
    override suspend fun emit(value: Pair<NotificationEventType, Map<String, String?>?>) {
        val (eventType, data) = value
        if (eventType == NotificationEventType.NEW_REACTION) {
            val conversationId = data?.get("conversationID")?.toIntOrNull()
            val userId = data?.get("userID")?.toIntOrNull()
            // Only reactions for this conversation count, and only when the user id differs from
            // vm.lastUnreadIndex. A missing or non-numeric id drops the event.
            if (data != null && conversationId != null && userId != null && conversationId == vm.conversationId &&  userId != vm.lastUnreadIndex) {
                val messageId = data["messageID"]?.toIntOrNull() ?: return
                // Edits a copy and reassigns it, so observers of messages receive a new list.
                vm.messages.value?.toMutableList()?.let { messages ->
                    messages.indexOfFirst { m -> m.id == messageId }.takeIf { it != -1 }?.let { index ->
                        messages[index] = with(messages[index]) {
                            val reactedUserId = data["userID"]?.toIntOrNull()
                            val assetId = data["assetID"]
                            if(reactedUserId!=null && assetId!=null){
                                // The message stays unchanged unless both a reacting user id and
                                // an asset id are present. The asset id forms the image path:
                                // asset "7" gives assets/reactions/7.png.
                                vm.chatInteractor.chatItemBuilder.toggleReaction(this, ReactionOption(assetId, "assets/reactions/$assetId.png", 0), reactedUserId)
                            }else{
                                this
                            }
                        }
                        vm.messages.value = messages
                    }
                }
            }
            return
        }
        vm.messages.value?.lastOrNull()?.id?.let {
            // A last id of -3 takes the paging path instead of the newer-messages load.
            if (it == -3)
                vm.loadNextPage()
            else {
                // The load is awaited, so the next event reads the last id this one loaded.
                vm.viewModelScope.launch {loadNewMessagesCoroutine(vm, it)}.join()
            }
            if (eventType == NotificationEventType.NEW_MESSAGE) {
                vm.closeEvent.sendEvent()
                vm.onInitialLoad()
                vm.loadingState.postValue(false)
            }
        }
    }
}
