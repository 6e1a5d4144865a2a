/*
 * Binds a contact's detail row: avatar, display name, an optional quoted nickname, an editable
 * nickname field, and message and remove actions. The item's flags decide whether the nickname
 * field and the two actions are visible. Each action sends the item's id and the text its callback
 * needs.
 */
package app.contact.details

import com.telvero.android.ui_components.widgets.Avatar
import android.widget.TextView
import android.view.View
import app.helpers.AppHelpers
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class ContactViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: ContactListItem.Contact,
        messageOnClick: (Int) -> Unit,
        removeOnClick: (Int, String) -> Unit,
        editNickOnClick: (Int, String?, String, ContactListItem.AgeGroup?) -> Unit,
    ) {
        with(view) {
            val item_contact_details_contact_view_avatar = findViewById<Avatar>(R.id.item_contact_details_contact_view_avatar)
            val item_contact_details_contact_txt_avatar = findViewById<TextView>(R.id.item_contact_details_contact_txt_avatar)
            val item_contact_details_nickname = findViewById<TextView>(R.id.item_contact_details_nickname)
            val item_contact_details_contact_nickname = findViewById<View>(R.id.item_contact_details_contact_nickname)
            val nickname_field_value = findViewById<TextView>(R.id.nickname_field_value)
            val item_contact_details_contact_layout_message = findViewById<View>(R.id.item_contact_details_contact_layout_message)
            val item_contact_details_contact_layout_remove = findViewById<View>(R.id.item_contact_details_contact_layout_remove)

            item_contact_details_contact_view_avatar.imageUrl = item.imageUrl
            item_contact_details_contact_view_avatar.initials = AppHelpers.initials(item.firstName, item.lastName)
            item_contact_details_contact_txt_avatar.text = AppHelpers.displayName(null, item.firstName, item.lastName)

            item_contact_details_nickname.isVisible = item.nickname != null
            // The text is set even when the nickname is null, but in that case the line above
            // hides the view.
            item_contact_details_nickname.text = "\"${item.nickname}\""

            item_contact_details_contact_nickname.isVisible = item.showNickname
            // With no nickname set, the field shows the contact_profile_nickname_body string
            // instead.
            nickname_field_value.text = item.nickname ?: context.getString(R.string.contact_profile_nickname_body)

            // The edit callback gets the first name as the current value when there is no
            // nickname, and it always gets a null age group.
            item_contact_details_contact_nickname.setOnClickListener { editNickOnClick(item.id, item.firstName, item.nickname ?: item.firstName, null) }
            item_contact_details_contact_layout_message.isVisible = item.showMessage
            item_contact_details_contact_layout_message.setOnClickListener { messageOnClick(item.id) }
            item_contact_details_contact_layout_remove.isVisible = item.showRemove
            // The remove callback gets the first and last names joined by one space; for example,
            // first name A and last name B give "A B".
            item_contact_details_contact_layout_remove.setOnClickListener { removeOnClick(item.id, "${item.firstName} ${item.lastName}") }
        }
    }
}
