/*
 * Holds the view binding for a headline row, bound once when the holder is created and reused on
 * each bind.
 */
package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.databinding.ItemContactInvitationsHeadlineBinding

class HeadlineViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ItemContactInvitationsHeadlineBinding = ItemContactInvitationsHeadlineBinding.bind(view)
}
