package conversations

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DataSectionBinding
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar
import androidx.viewbinding.ViewBindings

/**
 * The row holder for a one-user conversation. Construction fails immediately if the inflated
 * layout lacks the avatar or name view.
 */
class OneUserConversationViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val binding: DataSectionBinding

    init {
        // Bind the row's child views; a missing one is reported by its resource name
        val avatar = ViewBindings.findChildViewById<View>(view, R.id.one_user_conversation_avatar) as Avatar?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.one_user_conversation_avatar))
            )
        // The root view must itself be a LinearLayout, or this cast throws ClassCastException.
        val layout = view as LinearLayout
        val nameText = ViewBindings.findChildViewById<View>(view, R.id.one_user_conversation_name_txt) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.one_user_conversation_name_txt))
            )
        // The same root layout fills two of the binding's slots.
        binding = DataSectionBinding(layout, avatar, layout, nameText, 8)
    }

    companion object {
        val VIEW_TYPE = 0
    }
}
