/*
 * Binds the contact picker list and chooses one of two layouts for each item by its ContactItem
 * subtype. Add taps are reported back to the caller by contact ID. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree: type 0 pairs AddableContact with
 * AddableContactViewHolder, and type 1 pairs LockedContact with GroupMemberViewHolder. Assigning
 * items notifies nothing here, so the caller has to refresh the adapter after changing the list.
 */
package app.conversations.groupname

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import android.widget.TextView
import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.ui_components.widgets.CheckableButtonSmall

/**
 * Renders [ContactItem] view items in the contact picker.
 *
 * @property contactAddClicked Callback to be executed when a contact in the contact list is
 * added or removed.
 */
internal class ContactListAdapter(
    private val contactAddClicked: (contactId: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // getItemId uses contactId, so stable IDs hold only while each contactId appears once in
        // items.
        setHasStableIds(true)
    }

    /** The [ContactItem] objects to display in the contact picker. */
    var items: List<ContactItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].contactId.toLong()

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ContactItem.AddableContact -> AddableContactViewHolder.VIEW_TYPE
        is ContactItem.LockedContact -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddableContactViewHolder -> (items[position] as ContactItem.AddableContact).let {
                val item = holder.itemView
                val item_addable_contact_avatar = item.findViewById<Avatar>(R.id.item_addable_contact_avatar)
                val item_addable_contact_txt_name = item.findViewById<TextView>(R.id.item_addable_contact_txt_name)
                val item_addable_contact_cbs_add = item.findViewById<CheckableButtonSmall>(R.id.item_addable_contact_cbs_add)
                item_addable_contact_avatar.imageUrl = it.imageUrl
                item_addable_contact_txt_name.text = it.name
                item_addable_contact_cbs_add.checked = it.added
                // The tap only reports the ID. The checked state changes once the caller supplies
                // new items with added flipped, since checked is bound from it.added.
                item_addable_contact_cbs_add.setOnClickListener { _ -> contactAddClicked(it.contactId) }
            }
            is GroupMemberViewHolder -> (items[position] as ContactItem.LockedContact).let {
                val item = holder.itemView
                val item_locked_contact_avatar = item.findViewById<Avatar>(R.id.item_locked_contact_avatar)
                val item_locked_contact_txt_name = item.findViewById<TextView>(R.id.item_locked_contact_txt_name)
                val item_locked_contact_txt_not_connected = item.findViewById<TextView>(R.id.item_locked_contact_txt_not_connected)
                item_locked_contact_avatar.imageUrl = it.imageUrl
                item_locked_contact_txt_name.text = it.name
                // Names are joined with a comma and a space, so missing contacts Ann and Bo become
                // "Ann, Bo" in the not_connected_with string.
                val names = it.missingContacts.map { c -> c.getDisplayName(true) }
                val disconnectedText = item.context.getString(
                    R.string.not_connected_with, names.joinToString()
                )
                item_locked_contact_txt_not_connected.text = disconnectedText
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0 or 1 throws ArrayIndexOutOfBoundsException carrying that
        // type.
        return when (viewType) {
            AddableContactViewHolder.VIEW_TYPE -> AddableContactViewHolder(
                inflater.inflate(R.layout.item_addable_contact, parent, false)
            )
            1 -> GroupMemberViewHolder(
                inflater.inflate(R.layout.item_locked_contact, parent, false)
            )
            else -> throw ArrayIndexOutOfBoundsException(viewType)
        }
    }
}
