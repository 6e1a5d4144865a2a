package app.conversations.groupname

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView view holder for one contact that can be added to the group.
 */
class AddableContactViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    /**
     * Must equal the value the adapter returns from getItemViewType for addable contacts.
     */
    companion object {
        /** View type for [AddableContactViewHolder]. */
        const val VIEW_TYPE = 0
    }
}
