package app.dravetro

import android.net.Uri
import com.telvero.android.signup.parent.AddPhotoFragment

/**
 * Callback for the photo picker: stores the picked photo's uri in the view model.
 */
class AddPhotoUriHandler(
    private val fragment: AddPhotoFragment
) : (Uri, Int) -> Unit {
    /**
     * The flags argument is ignored; only the uri is kept.
     */
    override fun invoke(uri: Uri, flags: Int) {
        fragment.photoViewModel.photoUri.value = uri
    }
}
