/*
 * Holder for the leave-conversation row, created by the adapter for viewType 3.
 */
package app.groupchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LeaveConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val TYPE_LEAVE_CONVERSATION = 0
    }
}
