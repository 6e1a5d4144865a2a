/*
 * Hides the fragment's loading indicator once Glide's thumbnail request ends, whether it fails or
 * succeeds.
 */
package sticker.confirmation

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StickerThumbnailListener(private val fragment: StickerConfirmationFragment) : RequestListener<Drawable?> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.stickerAnimatedLoader.isVisible = false
        // Returning false leaves Glide to handle the outcome itself, so the target still receives
        // the image or the error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable?>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.stickerAnimatedLoader.isVisible = false
        return false
    }

}
