/*
 * Holds the messages and sign-up repositories, the image uploader and the size reader that the
 * account update and profile photo continuations use.
 */
package app.signup3

import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import app.messaging.repository.MessagesRepository
import signup.SignupRepository

class UpdateCurrentChildAccount(
    val dummyApi: MessagesRepository,
    val accountApi: SignupRepository,
    val photoUploader: UploadImageFile,
    val imageSizeReader: GetImageSizeKt
)
