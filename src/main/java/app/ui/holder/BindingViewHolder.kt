package app.ui.holder

import com.telvero.android.R
import app.family.ui.ListItem
import app.family.ui.FamilyEvent
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsActionBinding

/**
 * Holds a SettingsActionBinding bound to the item view once, when the holder is created.
 */
class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = SettingsActionBinding.bind(view)

    /**
     * Type 1 is the add-kid row; any other type is the add-contact row. Only the add-kid row
     * sends an event, as FamilyEvent has none for adding a contact.
     */
    fun bind(item: ListItem.Action, onItemClick: (FamilyEvent) -> Unit) {
        val isAddKid = item.type == 1
        (binding.nameView as TextView).setText(if (isAddKid) R.string.settings_action_add_kid else R.string.settings_action_add_contact)
        itemView.setOnClickListener { if (isAddKid) onItemClick(FamilyEvent.OnAddKidClicked) }
    }
}
