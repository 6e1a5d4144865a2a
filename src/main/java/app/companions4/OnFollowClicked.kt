/*
 * Disables the menu options button and asks the view model to unmute the companion named in the
 * fragment's navigation arguments.
 */
package app.companions4

import com.telvero.android.conversations.companions.CompanionFragment

class OnFollowClicked(private val fragment: CompanionFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.btnMenuOptions.isEnabled = false
        fragment.viewModel.unmute(
            companionId = fragment.args.data.companionId,
            companionName = fragment.args.data.companionName
        )
    }
}
