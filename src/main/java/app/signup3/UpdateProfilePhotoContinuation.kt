/*
 * Uploads a profile photo and then points the child account at it. It reads the image size,
 * uploads the file with that size, and on success sends an account update carrying the returned
 * file ID. A failure from either the upload or the update comes back through mapError.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class UpdateProfilePhotoContinuation(private val interactor: UpdateCurrentChildAccount, private val file: File) {

    suspend operator fun invoke(): Resource<*> {
        val imageSize = interactor.imageSizeReader.readImageSize(file)
        val result = interactor.photoUploader(file, imageSize)
        return when (result) {
            is Resource.Success -> {
                val updates = ChildAccountUpdates(profilePictureFileID = result.value.toInt())
                // Runs the account update and its contact sync on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    UpdateChildAccountContinuation(interactor, updates).invoke()
                }.let {
                    if (it is Resource.Success) {
                        it
                    } else {
                        it.mapError<Any>()
                    }
                }
            }
            else -> result.mapError<Any>()
        }
    }
}
