/*
 * Shows an icon dialog asking whether to unfollow the companion. Its title is built from the
 * companion's name, and its subtitle and button text come from string resources.
 */
package conversations.dummy

import androidx.lifecycle.viewModelScope
import app.companion3.CompanionActionsSheet
import app.companions4.unfollow
import kotlinx.coroutines.launch
import app.dialogs.showIconDialog
import com.telvero.android.R
import com.telvero.android.conversations.dummy.DummyCompanionFragment

class UnfollowDialogAction (
    private val unfollowContext: CompanionActionsSheet,
    private val fragment: DummyCompanionFragment
) : () -> Unit {
    override fun invoke() {
    val context = unfollowContext
    val title = context.getString(
        R.string.title_unfollow_companion,
        fragment.companionArgs.args.companionName
    )
    val subtitle = context.getString(R.string.subtitle_unfollow_companion)
    // The dialog action disables the menu options button, then launches unfollow in the companion
    // view model's scope. That work therefore lasts as long as the view model rather than the
    // sheet.
    unfollowContext.showIconDialog(
        R.drawable.ic_exclamation_mark,
        title,
        subtitle,
        R.string.button_unfollow,
        action = {
            fragment.binding.btnMenuOptions.isEnabled = false
            fragment.companionViewModel.viewModelScope.launch { fragment.companionViewModel.unfollow(
                fragment.companionArgs.args.companionId,
                fragment.companionArgs.args.companionName
            ) }
        }
    )
}
}
