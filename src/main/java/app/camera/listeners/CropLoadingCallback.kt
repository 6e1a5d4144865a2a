/*
 * Turns a boolean crop-loading result into a view model event: true posts successEvent, false
 * posts failureEvent.
 */
package app.camera.listeners

import app.ui.post
import com.telvero.android.ui_components.activities.CropPhotoActivity

class CropLoadingCallback(private val activity: CropPhotoActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.viewModel.successEvent.post()
        } else {
            activity.viewModel.failureEvent.post()
        }
    }
}
