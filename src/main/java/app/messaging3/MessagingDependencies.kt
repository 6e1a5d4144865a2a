/*
 * Groups the messages repository and the video upload dependencies that sending a video message
 * uses.
 */
package app.messaging3

import app.file.media.VideoUploadDeps
import app.messaging.repository.MessagesRepository

class MessagingDependencies(
    val messagingApi: MessagesRepository,
    val videoFileRepository: VideoUploadDeps,
)
