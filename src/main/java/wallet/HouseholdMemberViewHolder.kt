/*
 * Wraps a household member row and, when the holder is built, binds its arrow icon, avatar,
 * balance text and name text into a SettingsActionBinding, throwing if any of them is absent.
 */
package wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsActionBinding
import com.telvero.android.R
import de.hdodenhof.circleimageview.CircleImageView

class HouseholdMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewType: Int = 0
    }

    // Binds each child view in turn; the first one missing is reported by its resource name
    val binding: SettingsActionBinding = run {
        // Lookups run in the order arrow, avatar, balance, name, and missingId is set before each
        // one, so only the first absent view is reported; e.g. if the avatar is missing, balance
        // and name are never looked up.
        var missingId = R.id.ic_arrow
        val arrowIcon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_arrow) as ImageView?
        if (arrowIcon != null) {
            missingId = R.id.user_avatar
            // A view with this id that is not a CircleImageView makes the cast throw
            // ClassCastException instead of reaching the missing-view error.
            val avatar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.user_avatar) as CircleImageView?
            if (avatar != null) {
                missingId = R.id.user_balance
                val balance = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.user_balance) as TextView?
                if (balance != null) {
                    missingId = R.id.user_name
                    val userName = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.user_name) as TextView?
                    if (userName != null) {
                        return@run SettingsActionBinding(view as ConstraintLayout, arrowIcon, avatar, balance, userName as View, 10)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
