package conversations

import android.content.Context
import app.helpers.AppHelpers.hasFreeSpace
import app.file.media.MediaType

/**
 * Use case that checks device storage and emits a "storage full" event when space is insufficient.
 *
 * Responsibilities:
 *  - Creates a temporary photo file via the presence repository.
 *  - Verifies that at least 200,000,000 bytes of free space are available.
 *  - If the check fails, publishes [NavigationEvent.StorageFullEvent] on
 *    [ConversationActivityViewModel.conversationsState].
 *  - Deletes the temporary file afterwards.
 *
 * @property viewModel The view model providing the presence repository and navigation state.
 * @property appContext Context used for the free space check.
 */
class StorageSpaceCheck(
    private val viewModel: ConversationActivityViewModel,
    private val appContext: Context
) {
    suspend operator fun invoke() {
        // hasFreeSpace takes a file, so a throwaway photo file is created to point the check at
        // where photos are stored.
        val tempFile =
            viewModel.presenceRepository.createFile(
                mediaType = MediaType.PHOTO,
                extension = "png"
            )
        if (tempFile != null) {
            val isFreeSpace = hasFreeSpace(
                tempFile,
                appContext,
                200000000L
            )
            // Only a failed check publishes. Enough space leaves conversationsState untouched.
            if (!isFreeSpace) {
                viewModel.conversationsState.value =
                    NavigationEvent.StorageFullEvent
            }
        }
        // Runs even when tempFile is null, so deleteFile accepts a null file.
        viewModel.presenceRepository.delete(file = tempFile)
    }
}
