package app.ui.listeners

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Shows an image option's thumbnail once it has loaded and keeps it hidden when it fails; Glide
 * still sets the image itself (both callbacks return false).
 */
class ThumbnailRequestListener(private val holder: PublicationImageViewHolder) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.binding.arrowView.isVisible = false
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.binding.arrowView.isVisible = true
        return false
    }
}
