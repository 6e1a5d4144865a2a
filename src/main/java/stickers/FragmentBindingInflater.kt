/*
 * Inflates the custom stickers layout by hand and builds its view binding, failing fast when a
 * required view is absent. The layout is always inflated detached from the container. When
 * attachToParent is true it is then added to the container, which must be non-null. Each required
 * child is looked up by id and cast to its expected type. A missing id throws NullPointerException
 * that names the resource.
 */
package stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButtonSmall
import app.binding.FragmentCustomStickersBinding
import androidx.viewbinding.ViewBindings

object FragmentBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCustomStickersBinding {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentCustomStickersBinding {

        val view = inflater.inflate(R.layout.fragment_custom_stickers, container, false)
        if (attachToParent) {
            // The non-null assertion throws if attaching is requested without a container.
            container!!.addView(view)
        }
        // If a view has this id but is of another type, the cast throws ClassCastException instead
        // of the missing-view error.
        val custom_stickers_list = ViewBindings.findChildViewById<android.view.View>(view, R.id.custom_stickers_list) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.custom_stickers_list)}")
        val loading_view = ViewBindings.findChildViewById<android.view.View>(view, R.id.loading_view) as LoadingButtonSmall?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.loading_view)}")
        val retry_button = ViewBindings.findChildViewById<android.view.View>(view, R.id.retry_button) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.retry_button)}")
        val retry_button_icon = ViewBindings.findChildViewById<android.view.View>(view, R.id.retry_button_icon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.retry_button_icon)}")
        val retry_button_label = ViewBindings.findChildViewById<android.view.View>(view, R.id.retry_button_label) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.retry_button_label)}")
        val stickers_error_layout = ViewBindings.findChildViewById<android.view.View>(view, R.id.stickers_error_layout) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.stickers_error_layout)}")

        // The root view is cast to ConstraintLayout, so the layout's root element must be of that
        // type, or a ClassCastException follows.
        return FragmentCustomStickersBinding(
            view as ConstraintLayout,
            custom_stickers_list,
            loading_view,
            retry_button,
            stickers_error_layout
        )
    }

}
