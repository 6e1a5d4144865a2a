/*
 * Bundles the repository and audio uploader that SendAudioMessageCoroutine needs.
 */
package app.messaging3

import app.file.media.UploadAudioFile
import app.messaging.repository.MessagesRepository

class SendAudioMessageInteractor(
    val repository: MessagesRepository,
    val audioUploader: UploadAudioFile
)
