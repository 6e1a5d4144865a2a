/*
 * Marks a chat message as reported. Each ownable ChatItem whose id matches is swapped for a
 * Removed item of type REPORTED, which keeps its user, image, direction and time. The display list
 * is then rebuilt and handed to the callback on the main thread.
 */
package app.messaging3

import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.Ownable
import com.telvero.android.domain.messaging.model.RemovedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.format.DateTimeFormatter

class BanMessageTask(
    private val holder: ChatInteractor,
    private val messageId: Int,
    private val callback: (List<ChatMessage>) -> Unit
) {
    suspend operator fun invoke() {
        holder.chatItemBuilder.apply {
            messages = messages.map {
                // Items that fail any of the three checks are kept exactly as they are.
                if (it is ChatItem && it.id == messageId && it is Ownable) {
                    ChatItem.Removed(
                        it.id,
                        rawTime = it.rawTime,
                        user = it.user,
                        userImageUrl = it.userImageUrl,
                        isIncoming = it.isIncoming,
                        // hour without its leading zero
                        time = it.rawTime?.run {
                            // For example, 09:05 PM becomes 9:05 PM; a null rawTime gives an empty
                            // string.
                            format(DateTimeFormatter.ofPattern("hh:mm a")).removePrefix("0")
                        }.orEmpty(),
                        RemovedType.REPORTED
                    )
                } else {
                    it
                }
            }
        }
        val messages = holder.chatItemBuilder.buildDisplayList()
        // The callback runs on Main, so it can touch UI state with the rebuilt list.
        withContext(Dispatchers.Main) {
            callback(messages)
        }
    }
}
