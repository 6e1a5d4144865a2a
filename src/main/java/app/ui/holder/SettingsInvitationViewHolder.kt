/*
 * Holds a pending invitation row. The constructor resolves four required children in the order
 * avatar, label, name and pending, then builds a CaltaLinBinding with the RelativeLayout root,
 * throwing with the resource name of the first missing id. bind sets the initials and the name
 * from the invitee's first name and sets the pending text. It registers no click listener, so the
 * row sends no events.
 */
package app.ui.holder

import app.family.ui.ListItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CaltaLinBinding
import views.ViewLookup
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar

/**
 * Builds an CaltaLinBinding from the item view and fails fast if any required child is
 * missing.
 */
class SettingsInvitationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: CaltaLinBinding

    init {
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.settings_invitation_avatar
        var found: CaltaLinBinding? = null
        // Example: with the avatar, label and name present but no pending view, the throw names
        // settings_invitation_txt_pending.
        val avatar = ViewLookup.findChildView(R.id.settings_invitation_avatar, view) as Avatar?
        if (avatar != null) {
            id = R.id.settings_invitation_label
            val label = ViewLookup.findChildView(R.id.settings_invitation_label, view) as TextView?
            if (label != null) {
                // The root cast to RelativeLayout comes before the name lookup, so a different
                // root type throws ClassCastException instead of the missing-view message.
                val root = view as RelativeLayout
                id = R.id.settings_invitation_txt_name
                val name = ViewLookup.findChildView(R.id.settings_invitation_txt_name, view) as TextView?
                if (name != null) {
                    id = R.id.settings_invitation_txt_pending
                    val pending = ViewLookup.findChildView(R.id.settings_invitation_txt_pending, view) as TextView?
                    if (pending != null) {
                        // root fills two slots here too, and unlike the contact holder no trailing
                        // number is passed.
                        found = CaltaLinBinding(
                            root,
                            avatar,
                            label,
                            root,
                            name,
                            pending,
                        )
                    }
                }
            }
        }
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** A pending co-parent invitation: the invitee's first name and the pending note. */
    fun bind(item: ListItem.Invitation) {
        (binding.contentView as Avatar).setInitials(item.firstName)
        (binding.secondView as TextView).text = item.firstName
        (binding.imageView as TextView).setText(R.string.settings_invitation_pending)
    }
}
