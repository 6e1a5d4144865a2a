/*
 * Saves the video at filePath to the device through the activity's preferences object, then shows
 * a short toast with the success or failure text.
 */
package app.media.actions

import android.widget.Toast
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.service.media.ui.VideoPlayerActivity
import app.file.media.MediaToDeviceSaver
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class SaveVideoAction(
    private val activity: VideoPlayerActivity,
    private val filePath: String
) {
    // The save the user asked for goes on when the screen closes and cancels its coroutines.
    suspend fun saveVideoToDevice(): Unit = withContext(NonCancellable) {
        val resource = activity.preferencesLazy.value.saveMediaToDevice(
            MediaToDeviceSaver.MediaType.VIDEO,
            filePath
        )
        // Any resource that is not a Resource.Success counts as a failure.
        val toastMessage: Int = if (resource is Resource.Success<*>) {
            R.string.video_saved_success
        } else {
            R.string.video_saved_failed
        }
        // NonCancellable adds no dispatcher, so the toast runs on the caller's dispatcher, which
        // must have a Looper for Toast.
        Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
    }
}
