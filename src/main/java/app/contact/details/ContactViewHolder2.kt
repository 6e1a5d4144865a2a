/*
 * Binds a section heading, choosing its text from the heading type: a fixed string for
 * not-connected, or a formatted string for connected.
 */
package app.contact.details

import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class ContactViewHolder2(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ContactListItem.Heading) {
        with(view) {
            val item_contact_details_heading_txt = findViewById<TextView>(R.id.item_contact_details_heading_txt)
            item_contact_details_heading_txt.text = when (item.type) {
                ContactListItem.HeadingViewType.NOT_CONNECTED -> context.getString(R.string.item_contact_details_heading_not_connected)
                // The connected heading fills its format argument with item.connectedTo.
                ContactListItem.HeadingViewType.CONNECTED -> context.getString(
                    R.string.item_contact_details_heading_connected,
                    item.connectedTo
                )
            }
        }
    }
}
