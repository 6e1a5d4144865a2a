package conversations.dummy

import com.telvero.android.conversations.dummy.DummyCompanionFragment

class NotificationToggleListener (private val fragment: DummyCompanionFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Disabled before the request is sent. Nothing in this listener re-enables it.
        fragment.binding.btnFollow.isEnabled = false
        fragment.viewModel.updateFollowState(
            fragment.args.companion.companionId,
            fragment.args.companion.companionName,
            enabled
        )
    }
}
