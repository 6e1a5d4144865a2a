/*
 * Hides a row's loading animation once Glide finishes its image request, whether it loads or
 * fails.
 */
package dratetia

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dratetia.AccessoryAdapter.AccessoryViewHolder

class AccessoryImageListener(private val binding: AccessoryViewHolder): RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        binding.binding.animatedLoader.visibility = View.GONE
        // Returning false lets Glide go on and place the drawable, or its error handling, into the
        // target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        binding.binding.animatedLoader.visibility = View.GONE
        // The loader is hidden on failure too, so it never keeps spinning.
        return false
    }

}
