package brarelio

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import app.facefilter2.FaceFilterToPhotoReviewerAction
import com.telvero.android.R

/**
 * Navigation from the BrareLio face filter screen to the photo reviewer, with the captured photo
 * and whether a filter was on; the reviewer gets the same arguments as from the Fenriro screen.
 */
data class ActionBrareLioToPhotoReviewerFragment(
    val hasFilters: Boolean,
    val savedFileUri: Uri?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_brareLio_to_photoReviewerFragment

    override val arguments: Bundle
        get() = FaceFilterToPhotoReviewerAction(savedFileUri, hasFilters).arguments
}
