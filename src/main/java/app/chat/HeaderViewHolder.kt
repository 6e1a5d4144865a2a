/*
 * Looks up the chat header row's views once, when the holder is created, and bundles them into one
 * binding.
 */
package app.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.GroupAvatar

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The root view must be a ConstraintLayout, or the cast throws while the holder is built.
     */
    val binding = MultiLayoutBinding(
        view as ConstraintLayout,
        view.findRequiredView<ImageView>(R.id.chat_item_header_img_background_dots),
        view.findRequiredView<TextView>(R.id.chat_item_header_txt_header),
        view.findRequiredView<GroupAvatar>(R.id.chat_item_header_view_group_avatar),
        3
    )

    /**
     * Throws with the resource name when a view ID is missing from the layout, instead of
     * returning null.
     */
    private fun <T : View> View.findRequiredView(id: Int): T = findViewById<T>(id) ?: run {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
