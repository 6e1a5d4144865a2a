/*
 * Posts a video message to a conversation, uploading the video first unless mediaItem is already a
 * VideoFile. The file and snapshot ids go into an OutgoingMessage. After a successful post the
 * conversation is set to unmuted.
 */
package app.messaging3

import app.file.media.VideoUploadTask
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.VideoFile
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendVideoMessageCoroutine(
    mediaItem: Any?,
    messageRepository: MessagingDependencies,
    chatId: Int,
    filePath: String,
    description: String,
    fileSize: Int,
    maxWidth: Int,
    maxHeight: Int,
): Resource<MessageItem> {
    // Any other mediaItem value, null included, triggers the upload.
    val resolvedMedia: VideoFile = when (mediaItem) {
        is VideoFile -> mediaItem
        else -> {
            // The video is not uploaded yet, so upload it first on the IO dispatcher
            val upload = withContext(Dispatchers.IO) {
                VideoUploadTask(
                    filePath = filePath,
                    deps = messageRepository.videoFileRepository,
                    sourceUri = description,
                    width = maxWidth,
                    height = maxHeight,
                    duration = fileSize
                ).run()
            }
            // A failed upload returns from the whole function, so nothing is posted.
            when (upload) {
                is Resource.Success -> upload.value
                else -> return upload.mapError()
            }
        }
    }

    val message = OutgoingMessage(
        conversationID = chatId,
        type = MessageItem.Type.VIDEO,
        fileID = resolvedMedia.videoFileId,
        posterFrameFileID = resolvedMedia.videoSnapshotId,
    )
    return when (val sendResult = messageRepository.messagingApi.postMessage(message)) {
        is Resource.Success -> {
            // The unmute result is not checked; the post result is returned either way.
            messageRepository.messagingApi.setConversationMuted(chatId, false)
            sendResult
        }

        is Resource.Error -> sendResult.mapError(resolvedMedia)
        else -> sendResult
    }
}
