/*
 * Turns each MediaItem it receives into a view attached to the photo reviewer as a markup. Sticker
 * and GIF items also fetch their file on Dispatchers.IO and record the view and path in
 * stickerViews, the list ReviewAssetsBuilder maps into FFMPEGAsset objects. The send button shows
 * loading until that fetch ends. Static stickers, accessories and emoji are only loaded and
 * attached.
 */
package app.media.review

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment
import de.BundleFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor.events.AddedAnimation
import app.media.tray.MediaItem

/**
 * Lambda that takes [MediaItem] and handles them by creating their views and attaching
 * them to the layout.
 */
class PhotoReviewerResultHandler(
    private val fragment: PhotoReviewerFragment
) : (MediaItem) -> Unit {
    override fun invoke(result: MediaItem) {
        // Any other MediaItem subtype matches no branch and is ignored.
        when {
            result is MediaItem.StickerItem -> {
                val loadingImageView = BundleFactory.createImageView(fragment.requireContext(), null, null)
                Glide.with(fragment.requireContext()).load(result.data).into(loadingImageView)
                // StickerItem and GifItem views are attached with false, while static stickers,
                // accessories and emoji are attached with true.
                fragment.attachMarkupView(loadingImageView, false)
                fragment.binding.btnSend.setLoading(true)

                // Glide's submit().get() blocks until the file is ready, so it runs on IO. The
                // send button stays loading until the sticker and its path are in stickerViews,
                // or until the download fails.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // If the download fails, the view stays attached but never enters
                    // stickerViews, so no asset is built for it.
                    try {
                        val imagePath = Glide.with(fragment.requireContext())
                            .asFile()
                            .load(result.data)
                            .submit()
                            .get()
                            .path
                        fragment.stickerViews += AddedAnimation(loadingImageView, imagePath)
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine still stops when the
                        // fragment's lifecycle ends; other errors are dropped.
                        if (e is CancellationException) throw e
                    }
                    // Views may only be touched on the main thread, so the button is reset there.
                    withContext(Dispatchers.Main) {
                        fragment.binding.btnSend.setLoading(false)
                    }
                }
            }
            // No file path is fetched and nothing is added to stickerViews, and the send button is
            // not put into a loading state.
            result is MediaItem.StaticStickerItem -> {
                val stickerView = BundleFactory.createImageView(fragment.requireContext(), null, null)
                Glide.with(fragment.requireContext()).load(result.data).into(stickerView)
                fragment.attachMarkupView(stickerView, true)
            }
            result is MediaItem.GifItem -> {
                val gifView = BundleFactory.createGifView(fragment.requireContext(), result.metadata)
                Glide.with(fragment.requireContext())
                    .p()
                    .load(result.gifUrl)
                    .into(gifView)
                fragment.attachMarkupView(gifView, false)
                fragment.binding.btnSend.setLoading(true)
                // The local file path of the GIF is needed for the export
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // The same download, failure and cancellation rules as the sticker branch
                    // apply here, keyed by gifUrl instead of data.
                    try {
                        val imagePath = Glide.with(fragment.requireContext())
                            .asFile()
                            .load(result.gifUrl)
                            .submit()
                            .get()
                            .path
                        fragment.stickerViews += AddedAnimation(gifView, imagePath)
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                    }
                    withContext(Dispatchers.Main) {
                        fragment.binding.btnSend.setLoading(false)
                    }
                }
            }
            result is MediaItem.AccessoryItem -> {
                val accessoryView = BundleFactory.createImageView(fragment.requireContext(), null, null)
                // Glide.with(fragment) ties this load to the fragment's lifecycle, whereas the
                // other branches pass its context.
                Glide.with(fragment).load(result.data).into(accessoryView)
                fragment.attachMarkupView(accessoryView, true)
            }
            result is MediaItem.EmojiItem -> {
                // The emoji view is built straight from the data, with no Glide load.
                val emojiView = BundleFactory.createEmojiView(fragment.requireContext(), result.data)
                fragment.attachMarkupView(emojiView, true)
            }
        }
    }
}
