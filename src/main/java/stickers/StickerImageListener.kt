package stickers

import android.graphics.drawable.Drawable
import android.view.View
import imageengine.LoadException
import imagerequest.RequestListener

/**
 * The loader view is hidden on both success and failure, so it never stays visible after a
 * finished load.
 */
class StickerImageListener(val holder: StickerPackStickerViewHolder) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?) {
        holder.binding.firstView.visibility = View.GONE
    }

    override fun onLoadFailed(e: LoadException?): Boolean {
        holder.binding.firstView.visibility = View.GONE
        return false
    }
}
