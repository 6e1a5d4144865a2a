/*
 * Groups the messages repository with the image uploader that invitation sends use.
 */
package app.messaging3

import app.file.media.UploadImageFile
import app.messaging.repository.MessagesRepository

class GameInvitationHolder(
    val repository: MessagesRepository,
    val imageUploader: UploadImageFile
)
