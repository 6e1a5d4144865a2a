/*
 * Sends a photo message: reuses an existing file id or uploads the image file, posts a PHOTO
 * message to the chat, and on success unmutes the conversation. A failed upload returns early with
 * its mapped error, so nothing is posted.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import imagesize.ImageSize
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import java.io.File

class SendPhotoMessageExecute {
    private val existingId: Any?
    private val dependencies: SendPhotoMessage
    private val chatId: Int
    private val photoPath: String
    private val imageSize: ImageSize

    suspend operator fun invoke(): Resource<MessageItem> {
        // Step 1: Determine photoId
        val photoId = when (val id = existingId) {
            is Int -> id
            else -> {
                val uploaded = dependencies.photoUploader(File(photoPath), imageSize)
                if (uploaded !is Resource.Success) {
                    return uploaded.mapError()
                }
                uploaded.value
            }
        }

        // Step 2: Post the message
        val message = dependencies.repository.postMessage(
            OutgoingMessage(
                conversationID = chatId,
                type = MessageItem.Type.PHOTO,
                fileID = photoId
            )
        )

        return when (message) {
            // Step 3: If failed, return error
            is Resource.ApiError -> message.mapError(photoId)

            // Step 4: If successful, update the conversation
            is Resource.Success -> {
                // On success the chat is unmuted before the posted message is returned as is.
                dependencies.repository.setConversationMuted(chatId, false)
                message
            }

            else -> message
        }
    }

    constructor(existingId: Any?, dependencies: SendPhotoMessage, chatId: Int, photoPath: String, imageSize: ImageSize) {
        this.existingId = existingId
        this.dependencies = dependencies
        this.chatId = chatId
        this.photoPath = photoPath
        this.imageSize = imageSize
    }
}
