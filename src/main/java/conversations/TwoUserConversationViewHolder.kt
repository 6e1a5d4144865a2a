package conversations

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar
import app.binding.SettingsActionBinding

class TwoUserConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: SettingsActionBinding

    /**
     * Lookups run in order, so missingId names the first absent view. No later id is checked once
     * a lookup fails.
     */
    init {
        // Holds the id currently looked up so a missing view can be reported by name
        var missingId = R.id.two_user_conversation_avatar_1
        var found: SettingsActionBinding? = null
        val firstAvatar = view.findViewById<Avatar>(missingId)
        if (firstAvatar != null) {
            missingId = R.id.two_user_conversation_avatar_2
            val secondAvatar = view.findViewById<Avatar>(missingId)
            if (secondAvatar != null) {
                // This cast throws ClassCastException, not the exception below, if the root view
                // is not a LinearLayout.
                val layout = view as LinearLayout
                missingId = R.id.two_user_conversation_name_txt
                val nameText = view.findViewById<TextView>(missingId)
                if (nameText != null) {
                    found = SettingsActionBinding(layout, firstAvatar, secondAvatar, layout, nameText, 7)
                }
            }
        }
        // Any missing view ends here, reported by its resource name rather than its numeric id.
        binding = found ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    companion object {
        @JvmField
        val viewType: Int = 0
    }
}
