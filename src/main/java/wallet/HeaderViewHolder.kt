/*
 * Holds a header row's view only; nothing is bound to it.
 */
package wallet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
