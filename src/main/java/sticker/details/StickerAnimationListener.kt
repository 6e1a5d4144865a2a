package sticker.details

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.StickerPackItemBinding
import engine.ImageLoadException
import request.ImageRequestListener

/**
 * Hides the loader whether the animation loads or fails, so it never stays visible after the
 * request ends.
 */
class StickerAnimationListener(
  private val holder: StickerPackViewHolder,
  private val binding: StickerPackItemBinding,
) : ImageRequestListener<Drawable> {
  override fun onResourceReady(resource: Drawable) {
    binding.stickerAnimatedLoader.visibility = View.GONE
  }

  override fun onLoadFailed(e: ImageLoadException?): Boolean {
    binding.stickerAnimatedLoader.visibility = View.GONE
    return false
  }
}
