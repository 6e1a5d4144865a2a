/*
 * Holder for the rename row, created by the adapter for viewType 4.
 */
package app.groupchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupRenameViewHolder(view: View) : RecyclerView.ViewHolder(view)
