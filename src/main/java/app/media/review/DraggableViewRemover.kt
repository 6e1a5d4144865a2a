/*
 * Deletes a dropped overlay view from the photo reviewer. It hides the trash icon and the view,
 * then removes the view from the sticker list and animated holder, the root layout, the static
 * asset list and, for text, the view model's text fields.
 */
package app.media.review

import android.view.View
import android.widget.EditText
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment

internal class DraggableViewRemover(private val fragment: PhotoReviewerFragment) : (View) -> Unit {
    override fun invoke(draggableView: View) {
        fragment.binding.run {
            imgTrash.visibility = View.GONE
            draggableView.apply {
                visibility = View.GONE
            }
            fragment.run {
                // Matching is by view id, so only the first sticker entry with that id is removed.
                stickerViews.find { element -> element.view.id == draggableView.id }
                    ?.let { overlayView ->
                        stickerViews.remove(overlayView)
                        binding.animatedMarkupsHolder.removeView(draggableView)
                    }

                binding.root.removeView(draggableView)
                staticAssetViews.remove(draggableView)
                viewModel.apply {
                    (draggableView as? EditText)?.let { editText ->
                        textFields.remove(editText)
                    }
                }
            }
        }
    }
}
