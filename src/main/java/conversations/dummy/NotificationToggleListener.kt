/*
 * Handles the notification toggle. It disables the menu options button, then asks the view model
 * to mute this companion, passing its id, its name and the toggle value as given.
 */
package conversations.dummy

import com.telvero.android.conversations.dummy.DummyCompanionFragment

class NotificationToggleListener (private val fragment: DummyCompanionFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding.btnMenuOptions.isEnabled = false
        fragment.companionViewModel.mute(
            fragment.companionArgs.args.companionId,
            fragment.companionArgs.args.companionName,
            enabled
        )
    }
}
