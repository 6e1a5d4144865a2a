/*
 * Wraps a send row and binds its arrow icon, send icon and label into a WalletSendItemBinding when
 * the holder is built. The root must be a ConstraintLayout holding all three ids, or construction
 * throws.
 */
package wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.WalletSendItemBinding
import com.telvero.android.R

class SendViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewType: Int = 0
    }

    // Binds each child view in turn; the first one missing is reported by its resource name
    val binding: WalletSendItemBinding = run {
        // Each lookup first moves missingId to its own id, so the error names the first absent
        // view; e.g. with ic_arrow present and ic_send absent, label_send is never searched and
        // ic_send is reported.
        var missingId = R.id.ic_arrow
        val arrowIcon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_arrow) as ImageView?
        if (arrowIcon != null) {
            missingId = R.id.ic_send
            val sendIcon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_send) as ImageView?
            if (sendIcon != null) {
                missingId = R.id.label_send
                val sendLabel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.label_send) as TextView?
                if (sendLabel != null) {
                    return@run WalletSendItemBinding(view as ConstraintLayout, arrowIcon, sendIcon, sendLabel)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
