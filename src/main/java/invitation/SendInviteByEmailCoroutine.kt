/*
 * Routes an email invite choice: a solo adult posts InviteData with the stored code's id and url,
 * and other adults post the EMAIL channel.
 */
package invitation

import app.ui.postEvent
import com.telvero.android.conversations.invitation.InviteChannel

/**
 * Invoked when user has selected email channel for inviting.
 */
internal class SendInviteByEmailCoroutine(private val viewModel: IntroViewModel) : () -> Unit {

    override fun invoke() {
        val account = viewModel.currentAdult

        val isSoloUser = account.isSolo

        if (isSoloUser) {
            // Read only here, matching performInitialLoading, which sets currentCodes only for
            // solo accounts.
            val currentCodes = viewModel.currentCodes
            viewModel.emailChannelEvents.postEvent(InviteData(true, currentCodes.id, currentCodes.url))
        } else {
            viewModel.channelEvents.postEvent(InviteChannel.EMAIL)
        }
    }
}
