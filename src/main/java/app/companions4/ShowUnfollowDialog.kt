/*
 * Shows an icon dialog that asks to unfollow the companion named in the fragment arguments, with a
 * title and subtitle formatted from that name.
 */
package app.companions4

import app.companion3.CompanionActionsSheet
import app.dialogs.showIconDialog
import com.telvero.android.R
import com.telvero.android.conversations.companions.CompanionFragment

class ShowUnfollowDialog(
    private val activity: CompanionActionsSheet,
    private val fragment: CompanionFragment,
) : () -> Unit {
    override fun invoke() {

        // Confirming runs OnFollowClicked, which disables the menu button and unmutes the
        // companion.
        activity.showIconDialog(
            details = R.drawable.ic_exclamation_mark,
            channelName = activity.getString(
                R.string.title_unfollow_companion,
                fragment.args.data.companionName
            ),
            messageText = activity.getString(
                R.string.subtitle_unfollow_companion,
                fragment.args.data.companionName
            ),
            buttonText = R.string.button_unfollow,
            action = OnFollowClicked(fragment)
        )
    }
}
