/*
 * Creates an adult or VeldeLix account, saves its token and can upload a profile photo. After a
 * successful create, the token is stored with the ADULT type. With a photo, its size is read and
 * the upload result decides the outcome; without one, the created adult is returned.
 */
package app.signup3

import app.file.media.readImageSize
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.NewAccount
import com.telvero.android.domain.signup.model.NewAdultAccount
import com.telvero.android.domain.signup.model.NewVeldeLixAccount
import java.io.File

class CreateAdultAccountCoroutine(
    private val account: NewAccount,
    private val interactor: ServiceHolder,
    private val photo: File?
) {
    suspend operator fun invoke(): Resource<*> {
        val result = when (val acc = account) {
            is NewAdultAccount -> interactor.connection.createAdultAccount(acc)
            is NewVeldeLixAccount -> interactor.connection.createVeldeLixAccount(acc)
        }
        if (result is Resource.Success) {
            val response = result.value
            interactor.authRepository.execute(response.token, AuthToken.Type.ADULT)

            var uploadedFileId: Int? = null
            if (photo != null) {
                val imageSize = photo.readImageSize()
                // A failed upload returns its error at once, even though account creation and
                // token storage already succeeded.
                when (val fileResult = interactor.repository(photo, imageSize)) {
                    is Resource.Success -> uploadedFileId = fileResult.value
                    else -> return fileResult.mapError<Any>()
                }
            }

            // When a file id was uploaded, the result of updateAdultAccount is returned instead of
            // response.adult.
            return if (uploadedFileId != null) {
                interactor.settings.updateAdultAccount(AdultAccountUpdates(profilePictureFileID = uploadedFileId))
            } else {
                Resource.Success(response.adult)
            }
        }

        return result.mapError<Any>()
    }
}
