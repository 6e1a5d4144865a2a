/*
 * ViewHolder for a conversation row with three or more users, which binds its layout once when the
 * holder is created.
 */
package conversations

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemThreePlusUserConversationBinding

class ThreePlusUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemThreePlusUserConversationBinding.bind(itemView)
}
