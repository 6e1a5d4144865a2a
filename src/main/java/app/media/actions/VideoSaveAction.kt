/*
 * Saves the playing video when invoked. It first launches a coroutine that logs a save event. If
 * PermissionChecker reports the activity's permissions as granted, it then launches
 * SaveVideoAction with the player's URL. Otherwise it requests those permissions, and nothing is
 * saved during this call.
 */
package app.media.actions

import androidx.core.app.ActivityCompat
import app.ui.PermissionChecker
import app.analytics2.AnalyticsValue.CONTENT_TYPE_VIDEO
import app.analytics2.AnalyticsValue.SAVE_CONTENT_SOURCE_PREVIEW
import com.telvero.android.service.media.ui.VideoPlayerActivity
import kotlinx.coroutines.launch

/**
 * A lambda function that contains logic to save a video to the device
 * if all permissions are granted.
 */
class VideoSaveAction(
    private val activity: VideoPlayerActivity,
) : () -> Unit {

    override fun invoke() {
        // The event is logged before the permission check, so a save attempt is counted even when
        // permission is missing.
        activity.launch {
            activity.eventTrackerLazy.value.logSaveContentEvent(CONTENT_TYPE_VIDEO, SAVE_CONTENT_SOURCE_PREVIEW)
        }

        if (PermissionChecker.hasPermissions(activity, activity)) {
            // The URL is read here, before the coroutine starts, and the read value is passed to
            // SaveVideoAction.
            val filePath = activity.playerArgs.url
            activity.launch {
                SaveVideoAction(activity, filePath).saveVideoToDevice()
            }
        } else {
            ActivityCompat.requestPermissions(activity, activity.permissions, 200)
        }
    }

}
