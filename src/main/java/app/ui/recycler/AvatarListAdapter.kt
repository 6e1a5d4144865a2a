/*
 * Shows avatar rows, each an image or initials plus a name. The caller sets avatars and
 * onAvatarClick. Binding routes a tap on either the image or the name to that callback, passing
 * the row's item.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.ui_components.model.AvatarView
import com.telvero.android.ui_components.widgets.Avatar

class AvatarListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must refresh it.
     */
    var avatars: List<AvatarView> = emptyList()
    var onAvatarClick: ((AvatarView) -> Unit)? = null

    override fun getItemCount(): Int = avatars.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AvatarViewHolder(inflater.inflate(R.layout.telvero_item_avatar, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AvatarViewHolder
        val avatar = avatars[position]
        // Copied once so the click lambdas keep the callback that was set at bind time; a later
        // reassignment reaches this row only when it is rebound.
        val onAvatarClick = onAvatarClick
        viewHolder.itemView.findViewById<Avatar>(R.id.item_avatar_img).setImageUrl(avatar.avatarUrl)
        viewHolder.itemView.findViewById<Avatar>(R.id.item_avatar_img).setInitials(avatar.initials)
        viewHolder.itemView.findViewById<Avatar>(R.id.item_avatar_img).setOnClickListener { onAvatarClick?.invoke(avatar) }
        viewHolder.itemView.findViewById<TextView>(R.id.item_avatar_txt_name).text = avatar.name
        viewHolder.itemView.findViewById<TextView>(R.id.item_avatar_txt_name).setOnClickListener { onAvatarClick?.invoke(avatar) }
    }
}
