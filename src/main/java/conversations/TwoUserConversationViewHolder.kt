/*
 * Binds the views of a two-user conversation row once, when the holder is created. Its view type
 * is 0, exposed to Java as a static field.
 */
package conversations

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTwoUserConversationBinding

class TwoUserConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ItemTwoUserConversationBinding.bind(view)

    companion object {
        @JvmField
        val viewType: Int = 0
    }
}
