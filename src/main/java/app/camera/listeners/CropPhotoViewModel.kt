/*
 * Holds the crop photo screen's observable events: an optional image URI plus success, failure and
 * retry signals.
 */
package app.camera.listeners

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent

class CropPhotoViewModel : ViewModel() {

    val imageUri = SingleLiveEvent<Uri?>()

    val failureEvent = SingleLiveEvent<Unit>()

    val retryEvent = SingleLiveEvent<Unit>()

    val successEvent = SingleLiveEvent<Unit>()
}
