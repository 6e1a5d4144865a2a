package app.contact.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import kotlinx.android.synthetic.main.item_contact_details_heading.view.*

class ContactViewHolder2(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ContactListItem.Heading) {
        with(view) {
            // NOT_CONNECTED uses a fixed string. CONNECTED formats connectedTo into the heading.
            item_contact_details_heading_txt.text = when (item.type) {
                ContactListItem.HeadingViewType.NOT_CONNECTED -> context.getString(R.string.item_contact_details_heading_not_connected)
                ContactListItem.HeadingViewType.CONNECTED -> context.getString(
                    R.string.item_contact_details_heading_connected,
                    item.connectedTo
                )
            }
        }
    }
}
