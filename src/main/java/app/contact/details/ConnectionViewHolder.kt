package app.contact.details

import android.view.View
import app.helpers.AppHelpers
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import kotlinx.android.synthetic.main.item_contact_details_connection.view.*

class ConnectionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: ContactListItem.Connection,
        manageOnClick: (Boolean, Int?, String?, String?, ContactListItem.AgeGroup?) -> Unit
    ) {
        with(view) {
            item_contact_details_connection_avatar.setImageUrl(item.imageUrl)
            item_contact_details_connection_avatar.setInitials(AppHelpers.initials(item.firstName, item.lastName))
            item_contact_details_connection_txt_name.text = item.firstName
            // The button label follows the connection type, even when the button is hidden.
            val btnManageTextId = when (item.type) {
                ContactListItem.ViewType.BLOCKED -> R.string.item_contact_details_btn_manage
                ContactListItem.ViewType.NOT_CONNECTED -> R.string.contact_detail_connect_button
                ContactListItem.ViewType.PENDING_CONNECTION -> R.string.contact_detail_pending_button
            }
            // `blocked` is true only for a pending connection. It shows the pending label and
            // hides the manage button.
            val blocked = item.type == ContactListItem.ViewType.PENDING_CONNECTION
            // The manage button shows only for a KID role that isn't pending. Other roles never
            // get it, whatever the type.
            val visible = !blocked && item.role == ContactListItem.AgeGroup.KID

            item_contact_details_connection_pending.isVisible = blocked
            item_contact_details_connection_btn_manage.isVisible = visible
            item_contact_details_connection_btn_manage.setText(btnManageTextId)
            // false marks this as an ordinary connection, unlike the current-connection row, which
            // passes true.
            item_contact_details_connection_btn_manage.setOnClickListener { manageOnClick(false, item.id, item.firstName, item.lastName, item.role) }
        }
    }
}
