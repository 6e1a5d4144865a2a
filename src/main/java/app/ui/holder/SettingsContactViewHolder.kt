/*
 * Holds a contact row in a family list. The constructor finds four required children in nested
 * order and assembles a CaltaLinBinding, throwing with the resource name of the first missing
 * child. bind fills in the avatar and name, picks a ContactProfile type from item.type, and
 * toggles the label and chevron. A row click then sends OnFamilyMemberClicked with a
 * ContactProfile built from the item.
 */
package app.ui.holder

import com.telvero.android.navigation.ContactProfile
import app.family.ui.ListItem
import app.family.ui.FamilyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CaltaLinBinding
import views.ViewLookup
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar

/**
 * Builds an CaltaLinBinding for a contact row and fails fast if a required child is missing.
 */
class SettingsContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_INDEX = 0
    }


    val binding: CaltaLinBinding

    init {
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.settings_contact_avatar
        var found: CaltaLinBinding? = null
        // Example: if the avatar and arrow are found but the label is not, id holds
        // settings_contact_label when the throw runs.
        val avatar = ViewLookup.findChildView(R.id.settings_contact_avatar, view) as Avatar?
        if (avatar != null) {
            id = R.id.settings_contact_iv_arrow
            val arrow = ViewLookup.findChildView(R.id.settings_contact_iv_arrow, view) as ImageView?
            if (arrow != null) {
                id = R.id.settings_contact_label
                val label = ViewLookup.findChildView(R.id.settings_contact_label, view) as TextView?
                if (label != null) {
                    // The cast to RelativeLayout runs before the name lookup, so a different root
                    // type throws ClassCastException even when every child exists.
                    val root = view as RelativeLayout
                    id = R.id.settings_contact_txt_name
                    val name = ViewLookup.findChildView(R.id.settings_contact_txt_name, view) as TextView?
                    if (name != null) {
                        // root fills two constructor slots and the list ends with the constant 1.
                        found = CaltaLinBinding(
                            root,
                            avatar,
                            arrow,
                            label,
                            root,
                            name,
                            1,
                        )
                    }
                }
            }
        }
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Shows the nickname, else the full name; type 2 is a grown-up, 1 a kid, any other a contact
     * outside the family. The label shows only when showLabels is set.
     */
    fun bind(item: ListItem.Contact, onItemClick: (FamilyEvent) -> Unit, showLabels: Boolean) {
        // The initials come from the first name only.
        val avatar = binding.contentView as Avatar
        avatar.setImageUrl(item.imageUrl)
        avatar.setInitials(item.firstName)
        (binding.secondView as TextView).text = item.nickname ?: "${item.firstName} ${item.lastName}"
        // Example: type 2 gives ADULT and type 1 gives KID, while 0 or 3 fall through to VELDELIX.
        val contactType = when (item.type) {
            2 -> ContactProfile.ContactType.ADULT
            1 -> ContactProfile.ContactType.KID
            else -> ContactProfile.ContactType.VELDELIX
        }
        binding.textView.visibility = if (showLabels) View.VISIBLE else View.GONE
        // Any type other than KID, including VELDELIX, shows the parent label text.
        binding.textView.setText(if (contactType == ContactProfile.ContactType.KID) R.string.settings_contact_label_kid else R.string.settings_contact_label_parent)
        // chevronDisabled only hides binding.imageView; the row stays clickable either way.
        binding.imageView.visibility = if (item.chevronDisabled) View.GONE else View.VISIBLE
        itemView.setOnClickListener {
            // The profile carries type, id, image URL and first and last name but not the
            // nickname, so the receiver gets the name parts even when the row shows a nickname.
            onItemClick(FamilyEvent.OnFamilyMemberClicked(ContactProfile(contactType, item.id, item.imageUrl, item.firstName, item.lastName)))
        }
    }
}
