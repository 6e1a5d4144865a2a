/*
 * Plain RecyclerView view holder that wraps a row view and adds no binding.
 */
package app.conversations.groupname

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupMemberViewHolder(view: View) : RecyclerView.ViewHolder(view)
