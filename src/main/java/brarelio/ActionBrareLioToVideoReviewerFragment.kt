package brarelio

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import app.facefilter2.FaceFilterToVideoReviewerAction
import com.telvero.android.R
import com.telvero.android.service.media.model.VideoReviewMode

/**
 * Navigation from the BrareLio face filter screen to the video reviewer, with the review mode, the
 * video and whether a filter was on; the reviewer gets the same arguments as from the Fenriro
 * screen.
 */
data class ActionBrareLioToVideoReviewerFragment(
    val videoReviewMode: VideoReviewMode,
    val savedFileUri: Uri?,
    val hasFilters: Boolean
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_brareLio_to_videoReviewerFragment

    override val arguments: Bundle
        get() = FaceFilterToVideoReviewerAction(videoReviewMode, savedFileUri, hasFilters).arguments
}
