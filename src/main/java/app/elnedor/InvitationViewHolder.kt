/*
 * Holds an invitation row's view and binds its generated view binding once, when the holder is
 * created.
 */
package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.databinding.ItemVeldeLixInvitationsInvitationBinding

class InvitationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ItemVeldeLixInvitationsInvitationBinding.bind(view)
}
