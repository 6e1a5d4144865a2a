/*
 * Hides a photo holder's loader once its Glide request either succeeds or fails.
 */
package chat.holders

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PhotoLoadListener(private val holder: PhotoItemViewHolder) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        first: Boolean
    ): Boolean {
        holder.loader.isVisible = false
        // Returning false lets Glide go on and set the loaded drawable on the preview.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        holder.loader.isVisible = false
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true
    }
}
