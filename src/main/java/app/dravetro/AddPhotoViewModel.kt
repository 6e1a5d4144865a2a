/*
 * Holds the add-photo screen's picked and cropped uris and one-shot upload success and failure
 * events.
 */
package app.dravetro

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent

class AddPhotoViewModel : ViewModel() {
    val croppedUri = MutableLiveData<Uri?>()
    val photoUri = MutableLiveData<Uri?>()
    val photoUploadDone = SingleLiveEvent<Unit>()
    val photoUploadFailed = SingleLiveEvent<Unit>()
}
