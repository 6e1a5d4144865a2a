package app.media.review

import android.view.View
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment

/**
 * The trash icon hides while a dragged view overlaps it; the trash argument is unused.
 */
internal class TrashVisibilityHandler(private val fragment: PhotoReviewerFragment) : (View, Boolean) -> Unit {
    override fun invoke(trash: View, isOverlapping: Boolean) {
        getBinding(fragment).imgTrash.visibility =
            if (isOverlapping) View.GONE else View.VISIBLE
    }
}
