/*
 * Uploads a new profile photo and applies it to the contact on screen. invoke first shows an
 * in-progress item list, reads the image size and uploads through settingsRepository to get a file
 * id. It then updates the child or the adult account with that id, depending on the contact type.
 * On success it stores the thumbnail URL in contactProfile and rebuilds the items through the
 * repository's builder. Otherwise it restores the idle list and, where a failed Resource exists,
 * publishes it through resourceResult.
 */
package contactprofile

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.navigation.ContactProfile
import app.util2.AppUtils
import java.io.File

internal class UploadNewPhotoCoroutine(
    private val viewModel: ContactProfileViewModel,
    private val imageFile: File
) {
    suspend operator fun invoke() {
        viewModel.settingsItems.value = viewModel.contactRepository.buildItems(
            inProgress = true
        )
        val imageSize = viewModel.permissionRepository.readImageSize(
            file = imageFile
        )
        // Only a Success from the upload carries a file id; that value becomes
        // profilePictureFileID in both account updates below.
        val imageId = viewModel.settingsRepository(
            imageFile,
            imageSize
        )

        // The idle list is restored before returning, so a failed upload does not leave the
        // progress state on screen.
        if (imageId !is Resource.Success) {
            viewModel.settingsItems.value = viewModel.contactRepository.buildItems(
                inProgress = false
            )
            viewModel.resourceResult.value = imageId
            return
        }

        val updatedResult = when (viewModel.contactProfile.type) {
            ContactProfile.ContactType.KID -> {
                viewModel.childAccountUpdater.updateChildAccount(
                    childId = viewModel.contactProfile.id,
                    updates = ChildAccountUpdates(
                        profilePictureFileID = imageId.value
                    )
                )
            }
            ContactProfile.ContactType.ADULT -> {
                viewModel.adultAccountUpdater.updateAdultAccount(
                    params = AdultAccountUpdates(
                        profilePictureFileID = imageId.value
                    )
                )
            }
            else -> null
        }

        // A null result, from a contact type other than KID or ADULT, takes the else path: the
        // list is reset and nothing is posted to resourceResult.
        if (updatedResult is Resource.Success) {
            val profilePicture = updatedResult.value.profilePicture
            // A missing profilePicture passes a null id to getThumbnailUrl.
            val imageUrl = AppUtils.getThumbnailUrl(
                fileId = profilePicture?.id
            )
            viewModel.contactProfile.imageUrl = imageUrl
            // If the repository has no builder, the list becomes empty instead of keeping the old
            // items.
            val newItems = viewModel.contactRepository.builder?.setEnabled(
                enabled = false
            )?.setName(
                name = imageUrl
            )?.build() ?: emptyList()

            viewModel.settingsItems.value = newItems
        } else {
            viewModel.settingsItems.value = viewModel.contactRepository.buildItems(
                inProgress = false
            )
            if (updatedResult != null) {
                viewModel.resourceResult.value = updatedResult
            }
        }
    }
}
