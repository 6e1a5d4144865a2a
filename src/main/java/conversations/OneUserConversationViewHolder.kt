package conversations

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemOneUserConversationBinding

/**
 * The row holder for a one-user conversation, its views bound by [ItemOneUserConversationBinding].
 */
class OneUserConversationViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val binding = ItemOneUserConversationBinding.bind(view)

    companion object {
        val VIEW_TYPE = 0
    }
}
