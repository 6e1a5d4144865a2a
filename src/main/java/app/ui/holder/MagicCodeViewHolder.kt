/*
 * Holds a magic-code row. The constructor looks up five required children by id, nested so that
 * each lookup runs only when the previous one succeeded, and packs them with the root LinearLayout
 * into a RatingPanelBinding. If any child is absent it throws with that child's resource name.
 * bind then writes the item's magic code into the binding and wires its click listeners to
 * FamilyEvent callbacks.
 */
package app.ui.holder

import app.family.ui.ListItem
import app.family.ui.FamilyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingPanelBinding
import views.ViewLookup
import com.telvero.android.R

class MagicCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_INDEX = 0
    }
    val binding: RatingPanelBinding

    init {
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.information_field_value
        var found: RatingPanelBinding? = null
        // Each step sets id before its lookup, so when the chain stops, id names the first missing
        // view; for example, if the magic code icon is absent, the message names
        // R.id.magic_code_icon.
        val fieldValue = ViewLookup.findChildView(R.id.information_field_value, view) as TextView?
        if (fieldValue != null) {
            id = R.id.learn_more_magic_code
            val learnMore = ViewLookup.findChildView(R.id.learn_more_magic_code, view) as TextView?
            if (learnMore != null) {
                id = R.id.magic_code_icon
                val magicCodeIcon = ViewLookup.findChildView(R.id.magic_code_icon, view) as ImageView?
                if (magicCodeIcon != null) {
                    id = R.id.qr_code_icon
                    val qrCodeIcon = ViewLookup.findChildView(R.id.qr_code_icon, view) as ImageView?
                    if (qrCodeIcon != null) {
                        id = R.id.value_container
                        val valueContainer = ViewLookup.findChildView(R.id.value_container, view) as LinearLayout?
                        if (valueContainer != null) {
                            // The root is cast to LinearLayout, so a layout with another root type
                            // fails with ClassCastException rather than the missing-view message.
                            found = RatingPanelBinding(
                                view as LinearLayout,
                                fieldValue,
                                learnMore,
                                magicCodeIcon,
                                qrCodeIcon,
                                valueContainer,
                            )
                        }
                    }
                }
            }
        }
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Shows the magic code; its two icons send the code or QR event. Without a code the value
     * row is hidden.
     */
    fun bind(item: ListItem.Heading, onItemClick: (FamilyEvent) -> Unit) {
        (binding.titleView as TextView).text = item.magicCode
        // groupView is nullable, so the safe call skips the visibility change when it is absent.
        binding.groupView?.visibility = if (item.magicCode == null) View.GONE else View.VISIBLE
        // Both listeners capture item.magicCode when bind runs, and that value may be null.
        binding.ratingBar?.setOnClickListener { onItemClick(FamilyEvent.OnMagicCodeClicked(item.magicCode)) }
        binding.iconView.setOnClickListener { onItemClick(FamilyEvent.OnQRCodeClicked(item.magicCode)) }
    }
}
