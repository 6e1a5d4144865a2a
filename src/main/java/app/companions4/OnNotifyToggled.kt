/*
 * Disables the menu options button, then forwards the toggle value as isMuted to the view model's
 * mute call for the companion in the fragment arguments.
 */
package app.companions4

import com.telvero.android.conversations.companions.CompanionFragment

class OnNotifyToggled(private val fragment: CompanionFragment) : (@kotlin.ParameterName(name = "offNotify") Boolean) -> Unit {
    override fun invoke(offNotify: Boolean) {

        fragment.binding.btnMenuOptions.isEnabled = false
        fragment.viewModel.mute(
            companionId = fragment.args.data.companionId,
            companionName = fragment.args.data.companionName,
            isMuted = offNotify
        )
    }
}
