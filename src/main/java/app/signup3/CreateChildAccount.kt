/*
 * Holds the dependencies for CreateChildAccountContinuation: signup repository, messages session,
 * auth broadcaster, image uploader and image size reader.
 */
package app.signup3

import app.auth2.AuthRepository
import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import app.messaging.repository.MessagesRepository
import signup.SignupRepository

class CreateChildAccount(
    val api: SignupRepository,
    val session: MessagesRepository,
    val broadcaster: AuthRepository,
    val imageUploader: UploadImageFile,
    val imageSizeReader: GetImageSizeKt,
)
