/*
 * Holds the view binding for an invitation row, bound once per holder so each bind reuses it.
 */
package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.databinding.ItemContactInvitationsInvitationBinding

class InvitationViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ItemContactInvitationsInvitationBinding = ItemContactInvitationsInvitationBinding.bind(view)

    companion object {
        // JvmField exposes this constant zero as a static field to Java callers.
        @JvmField
        val defaultValue = 0
    }
}
