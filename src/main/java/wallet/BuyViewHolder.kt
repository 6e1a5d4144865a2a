/*
 * Wraps a buy row and binds its arrow icon, buy icon and label into a MultiLayoutBinding when the
 * holder is built. The root must be a ConstraintLayout holding all three ids, or construction
 * throws.
 */
package wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import com.telvero.android.R

class BuyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewType: Int = 0
    }

    // Binds each child view in turn; the first one missing is reported by its resource name
    val binding: MultiLayoutBinding = run {
        // missingId is moved ahead before each lookup, so on fall-through it names the view that
        // failed; e.g. with ic_arrow and ic_buy present but label_buy absent, the message reports
        // label_buy.
        var missingId = R.id.ic_arrow
        val arrowIcon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_arrow) as ImageView?
        if (arrowIcon != null) {
            missingId = R.id.ic_buy
            val buyIcon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_buy) as ImageView?
            if (buyIcon != null) {
                missingId = R.id.label_buy
                val buyLabel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.label_buy) as TextView?
                if (buyLabel != null) {
                    return@run MultiLayoutBinding(view as ConstraintLayout, arrowIcon, buyIcon, buyLabel, 13)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
