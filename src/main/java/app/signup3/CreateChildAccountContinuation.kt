/*
 * Creates a child profile, first uploading an optional picture and using the returned id as the
 * profile picture file id. When the profile is created, it syncs contacts and emits on the session
 * flow.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.NewChildAccount
import java.io.File

/**
 * API call chain:
 * - Create child profile:
 *   - 1. (OPTIONAL) Upload child image (if provided)
 *   - 2. Create child profile
 */
class CreateChildAccountContinuation(
    private val file: File?,
    private val account: NewChildAccount,
    private val interactor: CreateChildAccount,
) {
    suspend operator fun invoke(): Resource<ChildAccount> {
        val finalAccount = if (file != null) {
            val imageSize = interactor.imageSizeReader.readImageSize(file)
            // A failed upload is mapped and returned at once, so no profile is created without its
            // picture.
            when (val uploadResult = interactor.imageUploader(file, imageSize)) {
                is Resource.Success -> {
                    val imageId = uploadResult.value.toInt()
                    account.copy(profilePictureFileID = imageId)
                }
                else -> return uploadResult.mapError()
            }
        } else {
            // Without a file, any picture id the caller set on the account is dropped.
            account.copy(profilePictureFileID = null)
        }
        val result = interactor.api.createChildAccount(finalAccount)
        if (result is Resource.Success) {
            interactor.session.syncContacts()
            interactor.broadcaster.observeSession().emit(Unit)
        }
        return result
    }
}
