/*
 * Holds an item view along with its click callback, which receives the item's position.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClickableViewHolder(view: View, val onItemClick: (position: Int) -> Unit) : RecyclerView.ViewHolder(view)
