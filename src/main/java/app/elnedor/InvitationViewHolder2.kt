package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding

/**
 * Holds one invitation row inflated from item_contact_invitations_invitation.
 */
class InvitationViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    // Throws a NullPointerException naming the missing view when a required child is absent.
    val binding: ListItemBinding = ListItemBinding.bind(view)

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
