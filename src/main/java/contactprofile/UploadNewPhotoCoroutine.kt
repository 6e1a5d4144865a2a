package contactprofile

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import java.io.File

internal class UploadNewPhotoCoroutine(
    private val viewModel: ContactProfileViewModel,
    private val imageFile: File
) {
    suspend operator fun invoke() {
        // Progress is shown before the upload, and each failure path below rebuilds the items with
        // inProgress false.
        viewModel.settingsItems.value = viewModel.contactRepository.buildItems(
            inProgress = true
        )
        val imageSize = viewModel.permissionRepository.readImageSize(
            file = imageFile
        )
        val imageId = viewModel.settingsRepository.execute(
            imageFile = imageFile,
            size = imageSize
        )

        // A failed upload stops here: its result goes to resourceResult and no account update is
        // attempted.
        if (imageId !is Resource.Success) {
            viewModel.settingsItems.value = viewModel.contactRepository.buildItems(
                inProgress = false
            )
            viewModel.resourceResult.value = imageId
            return
        }

        // Only CHILD and ADULT contacts receive the new attachment id; any other type yields null.
        val updatedResult = when (viewModel.getContactProfile2().type) {
            ContactType.CHILD -> {
                viewModel.childAccountUpdater.updateChildAccount(
                    childId = viewModel.getContactProfile2().id,
                    accountUpdates = ChildAccountUpdates(
                        profilePictureAttachmentId = imageId.value
                    )
                )
            }
            ContactType.ADULT -> {
                viewModel.adultAccountUpdater.updateAdultAccount(
                    adultAccountUpdates = AdultAccountUpdates(
                        profilePictureAttachmentId = imageId.value
                    )
                )
            }
            else -> null
        }

        if (updatedResult is Resource.Success) {
            val profilePicture = updatedResult.value.profilePicture
            val imageUrl = AppUtils.getThumbnailUrl(
                attachmentId = profilePicture?.id
            )
            viewModel.getContactProfile2().imageUrl = imageUrl
            // If no builder is set, the items become an empty list.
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
            // A null result means the type was neither CHILD nor ADULT, so there is no error to
            // report.
            if (updatedResult != null) {
                viewModel.resourceResult.value = updatedResult
            }
        }
    }
}
