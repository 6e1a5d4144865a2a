/*
 * Glide request listener that hides the holder's first view as soon as an image load ends, whether
 * it succeeded or failed.
 */
package stickers

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StickerImageListener(val holder: StickerPackStickerViewHolder) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.binding.firstView.visibility = View.GONE
        // Returning false lets Glide go on and set the drawable on the target itself.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.binding.firstView.visibility = View.GONE
        // Returning false lets Glide still pass the failure to the target, so any error
        // placeholder is applied.
        return false
    }
}
