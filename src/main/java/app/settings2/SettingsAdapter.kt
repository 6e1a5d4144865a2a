/*
 * Renders SettingsItem.Action entries as settings rows. Each SettingsAction is mapped to an icon
 * and a label string, and taps are sent back through onClick. Every row uses item_settings_action
 * and ActionViewHolder, so one view type serves the whole list.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.settings2.SettingsAction.*
import com.telvero.android.R

class SettingsAdapter(val onClick: (SettingsAction) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a refresh such
     * as notifyDataSetChanged.
     */
    var items: List<SettingsItem> = emptyList()

    override fun getItemCount() = items.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_action, parent, false)
        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ActionViewHolder -> {
                // The cast holds because Action is SettingsItem's only subclass; any other
                // subclass placed in items would throw ClassCastException here.
                val action = items[position] as SettingsItem.Action

                holder.binding.apply {
                    // The flag is reset on each bind, so a recycled leave row does not leave other
                    // rows without their arrow.
                    arrowView.isGone = action.type == SettingsAction.LEAVE_MY_PROFILE

                    (extraView as ImageView).setImageResource(
                        when (action.type) {
                            // extraView and nameView are cast, so the layout must make them an
                            // ImageView and a TextView. Both whens are expressions over the enum,
                            // so a new SettingsAction will not compile until it gets an icon and a
                            // label. CONTACT_US and FEEDBACK share an icon.
                            COMMUNITY_GUIDELINES -> R.drawable.ic_community_guidelines
                            CONTACT_US -> R.drawable.ic_contact_purple_24dp
                            TERMS_OF_SERVICE -> R.drawable.ic_terms_purple_24dp
                            PRIVACY_POLICY -> R.drawable.ic_lock_purple_24dp
                            RATE_TELVERO_IN_PLAY_STORE -> R.drawable.ic_star_purple_24dp
                            LEAVE_MY_PROFILE -> R.drawable.ic_leave_purple_24dp
                            FEEDBACK -> R.drawable.ic_contact_purple_24dp
                        }
                    )

                    (nameView as TextView).setText(
                        when (action.type) {
                            COMMUNITY_GUIDELINES -> R.string.settings_action_community_guidelines
                            CONTACT_US -> R.string.settings_action_contact_us
                            TERMS_OF_SERVICE -> R.string.settings_action_terms_of_service
                            PRIVACY_POLICY -> R.string.settings_action_privacy_policy
                            RATE_TELVERO_IN_PLAY_STORE -> R.string.settings_action_rate_telvero_in_play_store
                            LEAVE_MY_PROFILE -> R.string.settings_action_leave_my_profile
                            FEEDBACK -> R.string.settings_action_feedback
                        }
                    )

                    // Only taps on iconView report the action; this bind sets no listener on the
                    // rest of the row.
                    iconView.setOnClickListener { onClick(action.type) }
                }
            }
        }
    }
}
