/*
 * Inflates the sticker-list fragment layout and builds its StickersListBinding by hand. It is
 * supplied as the fragment's bindingInflater, so it has the Function3 shape of inflater, parent
 * and attach flag. Each required child is looked up by id, and a missing one throws at once with
 * its resource name. Because the object holds no state, one instance serves every fragment.
 */
package stickers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickersListBinding
import androidx.viewbinding.ViewBindings
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButtonSmall

object StickersListBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, StickersListBinding> {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, flag: Boolean): StickersListBinding {
        // Inflating with attachToRoot false still applies the parent's layout params, while the
        // flag below decides whether the view is attached.
        val view = layoutInflater.inflate(R.layout.fragment_stickers_list, viewGroup, false)

        // When flag is true the view is added to the parent here; with a null parent nothing is
        // attached.
        if (flag) {
            viewGroup?.addView(view)
        }

        // Lookups run in this order and the first missing id throws, so later ids are not checked.
        val loadingView = ViewBindings.findChildViewById<android.view.View>(view, R.id.loading_view) as LoadingButtonSmall?
                ?: throw missingView(view, R.id.loading_view)
        val retryButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.retry_button) as RelativeLayout?
                ?: throw missingView(view, R.id.retry_button)
        val retryButtonIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.retry_button_icon) as ImageView?
                ?: throw missingView(view, R.id.retry_button_icon)
        val retryButtonLabel = ViewBindings.findChildViewById<android.view.View>(view, R.id.retry_button_label) as TextView?
                ?: throw missingView(view, R.id.retry_button_label)
        val stickerPackName = ViewBindings.findChildViewById<android.view.View>(view, R.id.sticker_pack_name) as TextView?
                ?: throw missingView(view, R.id.sticker_pack_name)
        val stickersErrorLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.stickers_error_layout) as RelativeLayout?
                ?: throw missingView(view, R.id.stickers_error_layout)
        val stickersList = ViewBindings.findChildViewById<android.view.View>(view, R.id.stickers_list) as RecyclerView?
                ?: throw missingView(view, R.id.stickers_list)
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        return StickersListBinding(view as RelativeLayout, loadingView, retryButton, stickerPackName, stickersErrorLayout, stickersList)
    }

    /**
     * The message carries the full resource name, for example com.telvero.android:id/loading_view,
     * so the missing view can be found.
     */
    private fun missingView(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
