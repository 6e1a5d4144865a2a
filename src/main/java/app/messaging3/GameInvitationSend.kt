/*
 * Sends a game invitation. The image is uploaded first, its URL is written into the JSON payload,
 * and then an ACTIVITY message carrying the payload is posted. A successful post unmutes the chat.
 */
package app.messaging3

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import imagesize.ImageSize
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import java.io.File
import org.json.JSONObject

class GameInvitationSend(
    private val holder: GameInvitationHolder,
    private val imageAndSize: Pair<File, ImageSize>,
    private val payload: JSONObject,
    private val chatId: Int
) {
    suspend operator fun invoke(): Resource<*> {
        val imageUri = holder.imageUploader(imageAndSize.first, imageAndSize.second).let {
            // A failed upload returns at once, mapped to an error, and nothing is posted.
            when {
                it is Resource.Success -> it.value
                else -> return it.mapError<MessageItem>()
            }
        }
        // This changes the caller's payload object, and a second call overwrites the earlier
        // "image" value.
        payload.put("image", AppUtils.buildFileUrl(null, imageUri))
        return holder.repository.postMessage(
            OutgoingMessage(
                chatId,
                MessageItem.Type.ACTIVITY,
                imageUri,
                null,
                null,
                metadata = payload.toString()
            )
        ).apply {
            // The post result is returned whether or not the unmute runs.
            if(this is Resource.Success){
                holder.repository.setConversationMuted(chatId, false)
            }
        }
    }
}
