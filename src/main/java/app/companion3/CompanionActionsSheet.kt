package app.companion3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.BaseBottomSheetDialog
import app.util2.AppUtils
import com.telvero.android.R

class CompanionActionsSheet : BaseBottomSheetDialog<Nothing?>() {

    /**
     * Falls back to "Unknown" when the sheet was opened without arguments or without this key.
     */
    private val companionName by AppUtils.newLazy { arguments?.getString("companionNameExtra") ?: "Unknown" }
    /**
     * Defaults to not muted when no arguments were passed.
     */
    val isMuted by AppUtils.newLazy { arguments?.getBoolean("isMutedExtra") ?: false }

    @JvmField var onMuteChanged: (Boolean) -> Unit = {}
    @JvmField var onDismiss: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_companion_actions, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Holds the ID of the view being looked up, so the exception below names the one that was
        // absent.
        var missingId = R.id.action_mute
        val btnMute: TextView? = view.findViewById(R.id.action_mute)
        if (btnMute != null) {
            missingId = R.id.action_unfollow
            val btnUnfollow: TextView? = view.findViewById(R.id.action_unfollow)
            if (btnUnfollow != null) {
                val layoutView = view as LinearLayout

                btnUnfollow.text = getString(R.string.companions_unfollow_label, companionName)

                // The button offers the opposite of the current state: a muted companion gets the
                // unmute icon and label.
                val iconRes = if (isMuted) R.drawable.ic_unmute else R.drawable.ic_mute
                val muteText = if (isMuted) R.string.companions_un_mute_label else R.string.companions_mute_label

                btnMute.text = getString(muteText)
                btnMute.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)

                // Sends the inverse of the current mute state, then closes the sheet.
                btnMute.setOnClickListener { onMuteChanged.invoke(!isMuted); dismiss() }
                // onDismiss runs before dismiss so the owner learns of the close first.
                btnUnfollow.setOnClickListener { onDismiss.invoke(); dismiss() }
                return
            }
        }
        // One of the required child views is absent from the layout
        val resourceName = view.resources.getResourceName(missingId)
        // Fails fast with the resource name instead of letting a later null access hide which view
        // was missing.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
