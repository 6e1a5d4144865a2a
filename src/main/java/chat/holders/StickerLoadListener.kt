/*
 * Hides a sticker-asset holder's loader once its Glide request finishes, whether it succeeds or
 * fails.
 */
package chat.holders

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StickerLoadListener(private val holder: StickerAssetViewHolder) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        first: Boolean
    ): Boolean {
        holder.loader.isVisible = false

        // Returning false lets Glide apply the loaded drawable to the sticker preview as usual.
        return  false
    }

    override fun onLoadFailed(gE: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.loader.isVisible = false
        // Returning true marks the failure as handled, so Glide does not forward it to the target.
        return  true
    }
}
