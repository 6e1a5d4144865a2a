package app.media.actions

import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.file.media.MediaToDeviceSaver.MediaType
import app.ui.PermissionChecker
import app.analytics2.AnalyticsValue.CONTENT_TYPE_DT
import app.analytics2.AnalyticsValue.CONTENT_TYPE_PHOTO
import app.analytics2.AnalyticsValue.SAVE_CONTENT_SOURCE_PREVIEW
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.service.media.ui.PhotoViewerActivity
import kotlinx.coroutines.launch

/**
 * A lambda function that contains logic to save a photo to the device
 * if all permissions are granted and displays relevant result message.
 */
class PhotoSaveAction(
    private val activity: PhotoViewerActivity,
) : () -> Unit {

    /**
     * Analytics is logged on every tap, before the permission check, so denied attempts are
     * counted too.
     */
    override fun invoke() {
        activity.launch {
            if (activity.getArgs().reportArgs?.isAdult == true) {
                activity.chatAnalytics.logSaveContentEvent(CONTENT_TYPE_DT, SAVE_CONTENT_SOURCE_PREVIEW)
            } else {
                activity.chatAnalytics.logSaveContentEvent(CONTENT_TYPE_PHOTO, SAVE_CONTENT_SOURCE_PREVIEW)
            }
        }

        // Nothing is saved without permissions. They are requested instead with code 200, which
        // lets the activity's permission callback tell this request apart.
        if (PermissionChecker.hasPermissions(activity, activity)) {
            save()
        } else {
            ActivityCompat.requestPermissions(activity, activity.permissions, 200)
        }
    }

    /** Saves the shown photo and tells the result; the activity runs it again once permission is granted. */
    fun save() {
            val imageUrl = activity.getArgs().source
            activity.launch {
                // Any result other than Resource.Success shows the failure message.
                val messageRes = when (activity.mediaSaver.saveMediaToDevice(MediaType.PHOTO, imageUrl)) {
                    is Resource.Success<*> -> R.string.photo_saved_success
                    else -> R.string.photo_saved_failed
                }
                Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
            }
    }
}
