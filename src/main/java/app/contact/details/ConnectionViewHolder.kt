/*
 * Binds one connection row: avatar image and initials, first name, a pending label and a manage
 * button whose text depends on the item's view type. Each bind looks up the views by id again,
 * then wires the button to the caller's callback with false as the first argument, while
 * CurrentConnectionViewHolder passes true.
 */
package app.contact.details

import com.telvero.android.ui_components.widgets.Avatar
import android.widget.TextView
import android.widget.Button
import android.view.View
import app.helpers.AppHelpers
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class ConnectionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: ContactListItem.Connection,
        manageOnClick: (Boolean, Int?, String?, String?, ContactListItem.AgeGroup?) -> Unit
    ) {
        with(view) {
            val item_contact_details_connection_avatar = findViewById<Avatar>(R.id.item_contact_details_connection_avatar)
            val item_contact_details_connection_txt_name = findViewById<TextView>(R.id.item_contact_details_connection_txt_name)
            val item_contact_details_connection_pending = findViewById<TextView>(R.id.item_contact_details_connection_pending)
            val item_contact_details_connection_btn_manage = findViewById<Button>(R.id.item_contact_details_connection_btn_manage)
            item_contact_details_connection_avatar.imageUrl = item.imageUrl
            item_contact_details_connection_avatar.initials = AppHelpers.initials(item.firstName, item.lastName)
            item_contact_details_connection_txt_name.text = item.firstName
            // The when is exhaustive over ViewType, so a new value in that enum will not compile
            // here until it is given a button label.
            val btnManageTextId = when (item.type) {
                ContactListItem.ViewType.BLOCKED -> R.string.item_contact_details_btn_manage
                ContactListItem.ViewType.NOT_CONNECTED -> R.string.contact_detail_connect_button
                ContactListItem.ViewType.PENDING_CONNECTION -> R.string.contact_detail_pending_button
            }
            // Despite its name, blocked is true only for PENDING_CONNECTION, and then the pending
            // label shows.
            val blocked = item.type == ContactListItem.ViewType.PENDING_CONNECTION
            // The manage button shows only for non-pending items whose role is KID, so a BLOCKED
            // item with any other role shows neither the pending label nor the button.
            val visible = !blocked && item.role == ContactListItem.AgeGroup.KID

            item_contact_details_connection_pending.isVisible = blocked
            item_contact_details_connection_btn_manage.isVisible = visible
            item_contact_details_connection_btn_manage.setText(btnManageTextId)
            item_contact_details_connection_btn_manage.setOnClickListener { manageOnClick(false, item.id, item.firstName, item.lastName, item.role) }
        }
    }
}
