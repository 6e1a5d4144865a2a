package app.chat

import com.telvero.android.domain.messaging.model.ChatItem
import kotlinx.coroutines.flow.flowOn

class LastVisibleMessageSaver(
    private val viewModel: ChatViewModel,
    private val index: Int
) {

    suspend fun save() {
        val list = viewModel.messages.value ?: return
        // The index is clamped to the last item. With size 5 and index 9, i is 4. An empty list
        // gives -1.
        val i = (list.size - 1).coerceAtMost(index)
        if (i < 0) return

        var id = list[i].id
        // Date headers and negative ids carry no message id, so the item before is used. At
        // position 0 there is no earlier item.
        if (id < 0 || list[i] is ChatItem.Date) {
            if (i == 0) return
            id = list[i - 1].id
        }

        // Only moves forward. An id not above lastUnreadIndex is not written.
        if (id > viewModel.lastUnreadIndex) {
            val messageId = id.toString()
            val key = "last-unread-message_${viewModel.conversationId}"
            // The key is per conversation and the id is stored as text. The write runs on the
            // IO dispatcher.
            viewModel.sharedStorage.writer.put(key, messageId)
                .flowOn(viewModel.dispatchers.ioDispatcher)
                .collect(ResourceIgnoringCollector)
        }
    }
}
