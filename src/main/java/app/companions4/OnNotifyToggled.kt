package app.companions4

import com.telvero.android.conversations.companions.CompanionFragment

class OnNotifyToggled(private val fragment: CompanionFragment) : (@kotlin.ParameterName(name = "offNotify") Boolean) -> Unit {
    override fun invoke(offNotify: Boolean) {

        // The follow button is disabled before muting; nothing here enables it again.
        fragment.binding.btnFollow.isEnabled = false
        fragment.viewModel.mute(
            companionId = fragment.args.companionArgs.companionId,
            companionName = fragment.args.companionArgs.companionName,
            offNotify = offNotify
        )
    }
}
