/*
 * Binds the row for the current connection: avatar image, a pending label and a manage button. It
 * picks the button text from the view type the same way ConnectionViewHolder does. It shows the
 * button for every non-pending item whatever the role, and it calls back with true as the first
 * argument.
 */
package app.contact.details

import com.telvero.android.ui_components.widgets.Avatar
import android.widget.TextView
import android.widget.Button
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class CurrentConnectionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ContactListItem.CurrentConnection, manageOnClick: (Boolean, Int?, String?, String?, ContactListItem.AgeGroup?) -> Unit) {
        with(view) {
            val item_contact_details_current_connection_avatar = findViewById<Avatar>(R.id.item_contact_details_current_connection_avatar)
            val item_contact_details_current_connection_pending = findViewById<TextView>(R.id.item_contact_details_current_connection_pending)
            val item_contact_details_current_connection_btn_manage = findViewById<Button>(R.id.item_contact_details_current_connection_btn_manage)
            item_contact_details_current_connection_avatar.imageUrl = item.imageUrl
            val btnManageTextId = when (item.type) {
                ContactListItem.ViewType.BLOCKED -> R.string.item_contact_details_btn_manage
                ContactListItem.ViewType.NOT_CONNECTED -> R.string.contact_detail_connect_button
                ContactListItem.ViewType.PENDING_CONNECTION -> R.string.contact_detail_pending_button
            }
            // blocked is true only for PENDING_CONNECTION; then the pending label shows and the
            // button is hidden, so exactly one of the two is visible.
            val blocked = item.type == ContactListItem.ViewType.PENDING_CONNECTION
            item_contact_details_current_connection_pending.isVisible = blocked

            item_contact_details_current_connection_btn_manage.isVisible = !blocked
            item_contact_details_current_connection_btn_manage.setText(btnManageTextId)
            // The true first argument marks the click as coming from the current-connection row.
            item_contact_details_current_connection_btn_manage.setOnClickListener { manageOnClick(true, item.id, item.firstName, item.lastName, item.role) }
        }
    }
}
