package app.media.review

import android.view.View
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment

/**
 * The trash icon hides when the flag is true (the drag ended) and shows while a view is dragged;
 * the trash argument is unused.
 */
internal class TrashVisibilityHandler(private val fragment: PhotoReviewerFragment) : (View, Boolean) -> Unit {
    override fun invoke(trash: View, isOverlapping: Boolean) {
        fragment.binding.imgTrash.visibility =
            if (isOverlapping) View.GONE else View.VISIBLE
    }
}
