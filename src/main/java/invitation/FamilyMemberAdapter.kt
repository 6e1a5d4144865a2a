/*
 * Shows family members in a RecyclerView, each row with an avatar, a name and a checkable add
 * button. Rows come from the mutable items list, which the caller replaces before notifying the
 * adapter. Both the row and its button report the row's contactId through onItemClick, and the
 * selection change is left to that callback.
 */
package invitation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import android.widget.TextView
import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.ui_components.widgets.CheckableButtonSmall

/**
 * Adapter class to display family members.
 */
internal class FamilyMemberAdapter(
    private val onItemClick: (contactId: Int) -> Unit
) : RecyclerView.Adapter<FamilyMemberViewHolder>() {

    init {
        // Stable ids come from getItemId, so contactIds in items must be distinct for RecyclerView
        // to match rows across updates.
        setHasStableIds(true)
    }

    var items: List<FamilyMemberItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].contactId.toLong()

    override fun onBindViewHolder(holder: FamilyMemberViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            val item_family_member_avatar = findViewById<Avatar>(R.id.item_family_member_avatar)
            val item_family_member_txt_name = findViewById<TextView>(R.id.item_family_member_txt_name)
            val item_family_member_cbs_add = findViewById<CheckableButtonSmall>(R.id.item_family_member_cbs_add)
            item_family_member_avatar.imageUrl = item.imageUrl
            // The current user's row shows a fixed localized label instead of the stored name.
            item_family_member_txt_name.text = if (item.isMe) {
                context.getString(R.string.invitation_select_fam_members_me)
            } else {
                item.name
            }

            item_family_member_cbs_add.checked = item.selected
            // Both listeners pass the same contactId, so tapping anywhere on the row has the same
            // effect as tapping the button.
            item_family_member_cbs_add.setOnClickListener {
                onItemClick(item.contactId)
            }
            setOnClickListener {
                onItemClick(item.contactId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyMemberViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_family_member, parent, false)
        return FamilyMemberViewHolder(itemView, onItemClick)
    }
}
