/*
 * RecyclerView adapter that shows the four ListItem kinds with a separate layout and holder class
 * for each. getItemViewType turns the item's subtype into a ViewType ordinal. onCreateViewHolder
 * turns that ordinal back into the enum to choose the layout and holder. onBindViewHolder then
 * picks the branch by holder class and casts the item to the subtype paired with that class.
 * Clicks go to onItemClick, and showLabels reaches only contact rows.
 */
package household

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import com.telvero.android.R
import app.ui.holder.BindingViewHolder
import app.ui.holder.MagicCodeViewHolder
import app.ui.holder.SettingsContactViewHolder
import app.ui.holder.SettingsInvitationViewHolder
import app.family.ui.FamilyEvent
import app.family.ui.ListItem

class HouseholdAdapter(
    private val onItemClick: (FamilyEvent) -> Unit,
    private val showLabels: Boolean,
): ListAdapter<ListItem, RecyclerView.ViewHolder>(ChatItemDiffCallback(7)) {

    // Ordinals are used as the view type ids.
    private enum class ViewType {
        ACTION,
        CONTACT,
        INVITATION,
        HEADING,
    }

    /**
     * This when is an expression with no else, so it compiles only while every ListItem subtype
     * has a branch here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ListItem.Action -> ViewType.ACTION.ordinal
        is ListItem.Contact -> ViewType.CONTACT.ordinal
        is ListItem.Invitation -> ViewType.INVITATION.ordinal
        is ListItem.Heading -> ViewType.HEADING.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The ordinal indexes back into values(): for example, a Heading item gives 3, and
        // values()[3] is HEADING. An id that getItemViewType did not produce would throw an index
        // exception.
        return when (ViewType.values()[viewType]) {
            ViewType.ACTION -> {
                val view = inflater.inflate(R.layout.item_settings_action, parent, false)
                BindingViewHolder(view)
            }
            ViewType.CONTACT -> {
                val view = inflater.inflate(R.layout.item_settings_contact, parent, false)
                SettingsContactViewHolder(view)
            }
            ViewType.INVITATION -> {
                val view = inflater.inflate(R.layout.item_settings_invitation, parent, false)
                SettingsInvitationViewHolder(view)
            }
            ViewType.HEADING -> {
                val view = inflater.inflate(R.layout.item_settings_heading, parent, false)
                MagicCodeViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Each cast assumes the item at this position is the subtype that onCreateViewHolder
        // paired with this holder class. A mismatch throws ClassCastException.
        when (holder) {
            is BindingViewHolder -> {
                holder.bind(item as ListItem.Action, onItemClick)
            }
            is SettingsContactViewHolder -> {
                // Only contact rows receive the showLabels flag.
                holder.bind(item as ListItem.Contact, onItemClick, showLabels)
            }
            is SettingsInvitationViewHolder -> {
                // Invitation rows are bound without the click callback, so this adapter sends them
                // no click handler.
                holder.bind(item as ListItem.Invitation)
            }
            is MagicCodeViewHolder -> {
                holder.bind(item as ListItem.Heading, onItemClick)
            }
        }
    }

}
