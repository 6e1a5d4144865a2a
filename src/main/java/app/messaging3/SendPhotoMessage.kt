/*
 * Groups the repository and image uploader that SendPhotoMessageExecute uses.
 */
package app.messaging3

import app.file.media.UploadImageFile
import app.messaging.repository.MessagesRepository

class SendPhotoMessage(
    val repository: MessagesRepository,
    val photoUploader: UploadImageFile
)
