/*
 * Glide listener that hides the animated sticker's loader once the image either loads or fails, so
 * the loader never stays on screen.
 */
package sticker.details

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.StickerPackItemBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StickerAnimationListener(
  private val holder: StickerPackViewHolder,
  private val binding: StickerPackItemBinding,
) : RequestListener<Drawable> {
  override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
    binding.stickerAnimatedLoader.visibility = View.GONE
    // Returning false lets Glide go on to set the drawable on the target itself.
    return false
  }

  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
    binding.stickerAnimatedLoader.visibility = View.GONE
    // Returning false lets Glide still run its own failure handling on the target.
    return false
  }
}
