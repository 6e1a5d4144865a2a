/*
 * Glide request listener that hides the sticker holder's loader once the preview request ends, on
 * success or on failure.
 */
package chat.holders

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

class StickerPreviewLoadListener(private val holder: BaseStickerViewHolder) :
    com.bumptech.glide.request.RequestListener<Drawable> {
    override fun onResourceReady(
        res: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.loader.visibility = View.GONE
        // Returning false leaves Glide to set the loaded drawable into the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        holder.loader.visibility = View.GONE
        // Returning true marks the failure as handled, so Glide does not notify the target of it.
        return true
    }
}
