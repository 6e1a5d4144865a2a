/*
 * Sends an audio message to a conversation. It first gets a content id, either given directly or
 * from uploading the recorded file, then posts an audio message referencing that id. On success
 * the conversation is unmuted. A failed upload ends the call before anything is posted.
 */
package app.messaging3

import app.file.media.UploadAudioContinuation
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage

class SendAudioMessageCoroutine(
    private val audioSource: Any?,
    private val sender: SendAudioMessageInteractor,
    private val conversationId: Int,
    private val filePath: String,
    private val durationSeconds: Int,
    private val recipientIds: List<Int>
) {
    suspend operator fun invoke(): Resource<MessageItem> {
        // An Int source is taken as an existing content id and skips the upload; any other value,
        // null included, uploads filePath.
        val contentId = when (audioSource) {
            is Int -> audioSource
            else -> {
                // Uploads the audio file on the IO dispatcher
                val uploadResult = UploadAudioContinuation(filePath, recipientIds, durationSeconds, sender.audioUploader)()
                if (uploadResult is Resource.Success) {
                    uploadResult.value
                } else {
                    // This return leaves invoke, so postMessage is never reached after a failed
                    // upload.
                    return uploadResult.mapError()
                }
            }
        }

        val messageResult = sender.repository.postMessage(
            message = OutgoingMessage(
                conversationID = conversationId,
                type = MessageItem.Type.AUDIO,
                fileID = contentId,
            )
        )

        // API errors are mapped together with the content id, success unmutes the conversation,
        // and any other result is returned as it came.
        when (messageResult) {
            is Resource.ApiError -> return messageResult.mapError(contentId)
            is Resource.Success -> sender.repository.setConversationMuted(conversationId, false)
            else -> Unit
        }
        return messageResult
    }
}
