/*
 * Holds one recycler row and binds its view once to the invitations headline layout.
 */
package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.databinding.ItemContactKidInvitationsHeadlineBinding

class ContactKidInvitationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val binding = ItemContactKidInvitationsHeadlineBinding.bind(view)
}
