/*
 * Turns a chosen tray item into an overlay view on the video reviewer fragment, with one branch
 * per MediaItem kind. Animated stickers and GIFs are shown at once and later get an AddedAnimation
 * entry in fragment.overlays, whose file path is produced on the IO dispatcher. Static stickers,
 * accessories and emoji are added as static overlays only. For animated stickers the send button
 * stays in its loading state until rendering ends or the overlay list fails.
 */
package app.media.review

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.telvero.android.conversations.media_capture.VideoReviewerFragment
import app.editor.events.AddedAnimation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import overlayviews.createGifView
import overlayviews.createImageView
import overlayviews.createOverlayList
import overlayviews.createTextView
import app.media.tray.MediaItem

/**
 * Implements the function type, so an instance can be passed wherever a (MediaItem) -> Unit
 * callback is expected.
 */
class ReviewResultHandler(private val fragment: VideoReviewerFragment) : (MediaItem) -> Unit {

    override fun invoke(result: MediaItem) {
        when (result) {
            is MediaItem.StickerItem -> {
                val stickerImageView =
                    createImageView(fragment.requireContext(), null, null).apply {
                        Glide.with(fragment.requireContext())
                            .asDrawable()
                            .load(result.data)
                            .into(this)
                    }
                fragment.addOverlayView(stickerImageView)
                // The loading state set here is cleared only in the catch below or in onRendered.
                fragment.binding.btnSend.setLoading(true)
                // Animated stickers are rendered to a file off the main thread
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // The download throws if the load fails; then the sticker gets no animation
                    // entry and the send button is freed again.
                    val captureItem = try {
                        createOverlayList(
                            fragment.requireContext(), result.data
                        )
                    } catch (e: Exception) {
                        // This coroutine runs on IO, so the button change is switched to the main
                        // thread.
                        withContext(Dispatchers.Main) { fragment.binding.btnSend.setLoading(false) }
                        return@launch
                    }
                    // onRendered pairs the rendered file path with the view already on screen,
                    // then clears the loading state.
                    fragment.viewModel.renderOverlays(
                        onRendered = { filePath ->
                            fragment.overlays.add(
                                AddedAnimation(
                                    view = stickerImageView,
                                    filePath = filePath
                                )
                            )
                            fragment.binding.btnSend.setLoading(false)
                        },
                        captureItem
                    )
                }
            }
            is MediaItem.StaticStickerItem -> {
                val stickerImageView =
                    createImageView(fragment.requireContext(), null, null).apply {
                        Glide.with(fragment.requireContext())
                            .asDrawable()
                            .load(result.data)
                            .into(this)
                    }
                // Static stickers get no animation entry and leave the send button untouched.
                fragment.addOverlayView(stickerImageView, isStatic = true)
            }

            is MediaItem.GifItem -> {
                // The same gifUrl is loaded twice: once as a GIF for display here, and once as a
                // file below.
                val gifImageView = createGifView(fragment.requireContext(), result.metadata).apply {
                    Glide.with(fragment.requireContext())
                        .asGif()
                        .load(result.gifUrl)
                        .into(this)
                }
                fragment.addOverlayView(gifImageView)
                // The blocking download of the GIF file must not run on the main thread
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                    // submit().get() blocks until the file is ready or the load fails; a failure
                    // lands in the empty catch.
                    Glide.with(fragment.requireContext())
                        .asFile()
                        .load(result.gifUrl)
                        .submit()
                        .get()
                        .let {
                            // Unlike the animated sticker path, the send button is not locked
                            // while this download runs.
                            fragment.overlays.add(
                                AddedAnimation(
                                    view = gifImageView,
                                    filePath = it.path
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Without the file, the GIF stays on screen with no animation entry.
                    }
                }
            }

            is MediaItem.AccessoryItem -> {
                val stickerImageView =
                    createImageView(fragment.requireContext(), null, null).apply {
                        // Glide is scoped to the fragment here rather than to its context, so this
                        // load follows the fragment's lifecycle.
                        Glide.with(fragment)
                            .load(result.data)
                            .into(this)
                    }
                fragment.addOverlayView(stickerImageView, isStatic = true)
            }

            is MediaItem.EmojiItem -> {
                // Emoji are shown as text, so no Glide load is needed.
                val emojiTextView = createTextView(fragment.requireContext(), result.data)
                fragment.addOverlayView(emojiTextView, isStatic = true)
            }
        }
    }
}
