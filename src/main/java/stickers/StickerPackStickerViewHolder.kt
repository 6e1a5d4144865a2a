/*
 * View holder for a sticker cell. When built, it looks up the loader and icon views by id and
 * packs them with the root into a MultiLayoutBinding. The adapter and the image listener reach the
 * cell's views only through that binding.
 */
package stickers

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.binding.MultiLayoutBinding
import androidx.viewbinding.ViewBindings
import com.telvero.android.R

class StickerPackStickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val UNSET = 0
    }

    val binding: MultiLayoutBinding

    init {
        // A missing id throws with the resource name, so a layout mismatch fails when the holder
        // is created instead of later on bind.
        val animatedLoader = ViewBindings.findChildViewById<android.view.View>(view, R.id.animated_loader) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.animated_loader))
        val stickerIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.sticker_icon) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sticker_icon))
        // The item layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        val root = view as RelativeLayout
        // root is passed twice, once as the binding root and once as a view slot.
        binding = MultiLayoutBinding(
                root,
                animatedLoader,
                stickerIcon,
                root,
                5
        )
    }
}
