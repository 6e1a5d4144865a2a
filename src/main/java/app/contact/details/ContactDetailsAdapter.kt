package app.contact.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import conversations.MultiTypeDiffCallback

/**
 * The click callbacks are held here and passed to each holder on every bind, never kept by the
 * holders themselves.
 */
class ContactDetailsAdapter(
    private val messageOnClick: (Int) -> Unit,
    private val removeOnClick: (Int, String) -> Unit,
    private val manageOnClick: (Boolean, Int?, String?, String?, ContactDetailsItem.AgeGroup?) -> Unit,
    private val editNickOnClick: (Int, String?, String, ContactDetailsItem.AgeGroup?) -> Unit
) : ListAdapter<ContactDetailsItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback()) {

    /**
     * Each item subtype maps to one ViewType, and its ordinal is the Int that RecyclerView hands
     * back to onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = (
        when (getItem(position)) {
            is ContactDetailsItem.Contact -> ViewType.CONTACT
            is ContactDetailsItem.Heading -> ViewType.HEADING
            is ContactDetailsItem.Connection -> ViewType.CONNECTION
            is ContactDetailsItem.CurrentConnection -> ViewType.CURRENT_CONNECTION
        }
    ).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Turns the ordinal back into the enum. Both sides read the same enum, so reordering its
        // entries keeps them in step.
        return when (ViewType.values()[type]) {
            ViewType.CONTACT -> ContactViewHolder(
                layoutInflater.inflate(
                    R.layout.item_contact_details_contact,
                    parent,
                    false
                )
            )
            // Heading items are inflated into ContactViewHolder2.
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
        // The casts depend on getItemViewType giving every item subtype its matching holder. If
        // the two get out of step, the cast throws ClassCastException.
        when (holder) {
            is ContactViewHolder -> holder.bind(item as ContactDetailsItem.Contact, messageOnClick, removeOnClick, editNickOnClick)
            is ContactViewHolder2 -> holder.bind(item as ContactDetailsItem.Heading)
            is ConnectionViewHolder -> holder.bind(item as ContactDetailsItem.Connection, manageOnClick)
            is CurrentConnectionViewHolder -> holder.bind(item as ContactDetailsItem.CurrentConnection, manageOnClick)
        }
    }
}
