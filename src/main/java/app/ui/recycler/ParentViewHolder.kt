/*
 * Looks up the avatar and name views in a parent row and wraps them in a MultiLayoutBinding, built
 * once per holder, with the root layout passed twice.
 */
package app.ui.recycler

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar

class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: MultiLayoutBinding

    init {
        // A missing view throws with its resource name, and the root must be a LinearLayout or the
        // cast below fails.
        val avatar = view.findViewById<Avatar>(R.id.parent_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.parent_avatar))
        val name = view.findViewById<TextView>(R.id.parent_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.parent_name))
        val layout = view as LinearLayout
        binding = MultiLayoutBinding(
            layout,
            avatar,
            name,
            layout,
            10
        )
    }
}
