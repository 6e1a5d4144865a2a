/*
 * Holds one inflated avatar row and names the view type constant for it.
 */
package app.ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE_AVATAR = 0
    }
}
