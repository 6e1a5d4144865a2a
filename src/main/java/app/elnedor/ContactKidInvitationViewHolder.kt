package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarRowBinding

/**
 * Binds the avatar row once, when the holder is created, so rebinding reuses these view
 * references.
 */
class ContactKidInvitationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val binding = AvatarRowBinding.bind(view)
}
