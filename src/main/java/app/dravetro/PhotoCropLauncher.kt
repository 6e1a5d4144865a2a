/*
 * Hands a cropped photo to the shared view model, launching in its scope to clear photoUri first
 * and then set croppedUri to the given uri.
 */
package app.dravetro

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.telvero.android.signup.parent.AddPhotoFragment
import kotlinx.coroutines.launch

class PhotoCropLauncher(
    private val fragment: AddPhotoFragment
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fragment.photoViewModel.run {
            viewModelScope.launch {
                photoUri.value = null
                croppedUri.value = uri
            }
        }
    }
}
