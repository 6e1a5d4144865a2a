/*
 * Describes navigation from the face filter screen to the photo reviewer, carrying an optional
 * saved file Uri and a filter flag, which default to null and false. The arguments getter builds a
 * new Bundle on each read, under the keys savedFileUri and hasFilters.
 */
package app.facefilter2

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import java.io.Serializable

data class FaceFilterToPhotoReviewerAction(
    val savedFileUri: Uri? = null,
    val hasFilters: Boolean = false,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_faceFilterFragment_to_photoReviewerFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Uri is stored as Parcelable when its class implements that interface, and as
            // Serializable otherwise; a null Uri is stored as a null value under the key.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("savedFileUri", this.savedFileUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("savedFileUri", this.savedFileUri as Serializable?)
            }

            result.putBoolean("hasFilters", this.hasFilters)
            return result
        }

    override fun toString(): String =
        "ActionFaceFilterFragmentToPhotoReviewerFragment(savedFileUri=$savedFileUri, hasFilters=$hasFilters)"

}
