/*
 * Holds the headline row's view and binds its generated view binding once, when the holder is
 * created.
 */
package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.databinding.ItemVeldeLixInvitationsHeadlineBinding

class HeadlineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ItemVeldeLixInvitationsHeadlineBinding.bind(view)
}
