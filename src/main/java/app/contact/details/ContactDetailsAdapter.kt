/*
 * Shows a mixed list of contact, heading, connection and current-connection items in one
 * RecyclerView. getItemViewType maps each item's subclass to a private enum ordinal, and
 * onCreateViewHolder turns that ordinal back into the enum to pick a layout and holder.
 * onBindViewHolder then casts the item to the type that holder expects. The four click callbacks
 * given at construction are passed to the holders on every bind, so the adapter keeps no click
 * state of its own.
 */
package app.contact.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import conversations.MultiTypeDiffCallback

class ContactDetailsAdapter(
    private val messageOnClick: (Int) -> Unit,
    private val removeOnClick: (Int, String) -> Unit,
    private val manageOnClick: (Boolean, Int?, String?, String?, ContactListItem.AgeGroup?) -> Unit,
    private val editNickOnClick: (Int, String?, String, ContactListItem.AgeGroup?) -> Unit
) : ListAdapter<ContactListItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(4)) {

    // View types are stored by their ordinal.
    private enum class ViewType { CONTACT, HEADING, CONNECTION, CURRENT_CONNECTION }

    /**
     * The when has no else branch, so a new ContactListItem subclass will not compile until it
     * gets a view type here.
     */
    override fun getItemViewType(position: Int) = (
        when (getItem(position)) {
            is ContactListItem.Contact -> ViewType.CONTACT
            is ContactListItem.Heading -> ViewType.HEADING
            is ContactListItem.Connection -> ViewType.CONNECTION
            is ContactListItem.CurrentConnection -> ViewType.CURRENT_CONNECTION
        }
    ).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Indexing values() by the type works only because getItemViewType returns this same
        // enum's ordinal; for example, CONNECTION gives 2, and values()[2] is CONNECTION again.
        return when (ViewType.values()[type]) {
            ViewType.CONTACT -> ContactViewHolder(
                layoutInflater.inflate(
                    R.layout.item_contact_details_contact,
                    parent,
                    false
                )
            )
            ViewType.HEADING -> ContactViewHolder2(
                layoutInflater.inflate(
                    R.layout.item_contact_details_heading,
                    parent,
                    false
                )
            )
            ViewType.CONNECTION -> ConnectionViewHolder(
                layoutInflater.inflate(
                    R.layout.item_contact_details_connection,
                    parent,
                    false
                )
            )
            ViewType.CURRENT_CONNECTION -> CurrentConnectionViewHolder(
                layoutInflater.inflate(
                    R.layout.item_contact_details_current_connection,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast holds because the holder was created for the view type of this position's
        // item, and each holder class is paired with exactly one item subclass.
        when (holder) {
            is ContactViewHolder -> holder.bind(item as ContactListItem.Contact, messageOnClick, removeOnClick, editNickOnClick)
            is ContactViewHolder2 -> holder.bind(item as ContactListItem.Heading)
            is ConnectionViewHolder -> holder.bind(item as ContactListItem.Connection, manageOnClick)
            is CurrentConnectionViewHolder -> holder.bind(item as ContactListItem.CurrentConnection, manageOnClick)
        }
    }
}
