/*
 * Routes the option picked in the add-photo bottom sheet to the fragment's view model.
 */
package app.dravetro

import android.net.Uri
import app.dialogs.AddPhotoBottomSheet.PhotoOption
import app.ui.fire
import com.telvero.android.signup.parent.AddPhotoFragment

class PhotoPickResultHandler(
    private val fragment: AddPhotoFragment
) : (PhotoOption) -> Unit {
    override fun invoke(result: PhotoOption) {
        when(result) {
            PhotoOption.TAKE_PHOTO -> fragment.photoViewModel.photoUploadDone.fire()
            PhotoOption.CHOOSE_PHOTO -> fragment.photoViewModel.photoUploadFailed.fire()
            // Uri.EMPTY, not null, marks removal, so observers of croppedUri can tell it apart
            // from an unset value.
            PhotoOption.REMOVE_PHOTO -> fragment.photoViewModel.croppedUri.value = Uri.EMPTY
        }
    }
}
