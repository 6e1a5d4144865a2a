/*
 * Shows a mixed list of section headers and action rows in a RecyclerView. getItemViewType maps
 * each item to 0 or 1, onCreateViewHolder inflates the layout for that number, and
 * onBindViewHolder fills the holder by its class. Those three must agree, because binding casts
 * the item at the position to the subtype its holder implies. A click on an action row reports
 * that row's ContactUsAction to onActionClick.
 */
package contactus

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class ContactUsAdapter(
    val onActionClick: (ContactUsAction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the caller; assigning it calls no notify method in this class.
     */
    var items: List<ContactUsItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed ContactUsItem, so no else branch is needed;
        // the numbers must match onCreateViewHolder.
        return when (items[position]) {
            is ContactUsItem.Header -> 0
            is ContactUsItem.Action -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // view type 0 is a header row, 1 an action row
        return when (viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only so the root's layout params resolve.
            0 -> HeaderViewHolder(
                layoutInflater.inflate(
                    R.layout.item_contact_us_header,
                    parent,
                    false
                )
            )
            1 -> ActionViewHolder(
                layoutInflater.inflate(
                    R.layout.item_contact_us_action,
                    parent,
                    false
                )
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Holders are recycled, so every view is set again on each bind, including the arrow
     * visibility and the click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Header type 1 is the help header and 2 the feedback header; any other type
                // throws while binding.
                val item = items[position] as ContactUsItem.Header
                holder.itemView.findViewById<TextView>(R.id.contact_us_header_txt)
                    .setText(when (item.type) {
                        1 -> R.string.contact_us_txt_adult_help
                        2 -> R.string.contact_us_txt_adult_feedback
                        else -> throw NoWhenBranchMatchedException()
                    })
            }

            is ActionViewHolder -> {
                val item = items[position] as ContactUsItem.Action
                // LIKE and BE_BETTER take kid strings, and every other action takes an adult
                // string.
                holder.itemView.findViewById<TextView>(R.id.contact_us_action_txt_title)
                    .setText(
                        when (item.action) {
                            ContactUsAction.SUPPORT -> R.string.contact_us_txt_adult_support_title
                            ContactUsAction.PHONE -> R.string.contact_us_txt_adult_phone_title
                            ContactUsAction.SUGGESTION -> R.string.contact_us_txt_adult_suggestion_title
                            ContactUsAction.LOVE -> R.string.contact_us_txt_adult_love_title
                            ContactUsAction.LIKE -> R.string.contact_us_txt_kid_like_title
                            ContactUsAction.BE_BETTER -> R.string.contact_us_txt_kid_be_better_title
                        }
                    )

                // For SUPPORT and PHONE the body string is the email address or phone number; the
                // other actions use descriptive text.
                holder.itemView.findViewById<TextView>(R.id.contact_us_action_txt_body)
                    .setText(
                        when (item.action) {
                            ContactUsAction.SUPPORT -> R.string.contact_us_txt_adult_support_body_email
                            ContactUsAction.PHONE -> R.string.contact_us_txt_adult_phone_body_number
                            ContactUsAction.SUGGESTION -> R.string.contact_us_txt_adult_suggestion_body
                            ContactUsAction.LOVE -> R.string.contact_us_txt_adult_love_body
                            ContactUsAction.LIKE -> R.string.contact_us_txt_kid_like_body
                            ContactUsAction.BE_BETTER -> R.string.contact_us_txt_kid_be_better_body
                        }
                    )

                // Hidden for SUPPORT and PHONE in the adult list built by ContactUsStartCoroutine,
                // shown elsewhere.
                holder.itemView.findViewById<ImageView>(R.id.contact_us_action_iv_arrow)
                    .isVisible = item.showArrow

                // The lambda captures this bind's item, so a recycled row reports the action it
                // currently shows.
                holder.itemView.findViewById<LinearLayout>(R.id.contact_us_action_layout)
                    .setOnClickListener { onActionClick(item.action) }
            }
        }
    }
}
