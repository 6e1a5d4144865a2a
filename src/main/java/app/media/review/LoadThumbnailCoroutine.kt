/*
 * Loads a sticker into the photo reviewer. It lists the media files for the item's source and has
 * the review view model render them. The nested callback then records the rendered view under its
 * name in the sticker list and stops the loading button's spinner.
 */
package app.media.review

import android.widget.ImageView
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment
import app.media.tray.MediaItem
import app.media.tray.StickerItem
import app.media.util.MediaFiles
import app.editor.events.AddedAnimation

internal class LoadThumbnailCoroutine(
    private val fragment: PhotoReviewerFragment,
    private val item: MediaItem,
    private val imageView: ImageView
) {

    fun run() {
        // The cast throws ClassCastException for any MediaItem that is not a StickerItem.
        val file =
            MediaFiles.listFor(fragment.requireContext(), (item as StickerItem).source)
        fragment.reviewViewModel.also { model ->
            val callback = ThumbnailAddedCallback(fragment, imageView)
            model.renderOverlays(callback, file)
        }
    }

    internal class ThumbnailAddedCallback(
        private val fragment: PhotoReviewerFragment,
        private val imageView: ImageView
    ) : (String) -> Unit {
        override fun invoke(name: String) {
            fragment.stickerViews.add(AddedAnimation(imageView, name))
            getBinding(fragment).loadingButton.setLoading(false)
        }
    }
}
