/*
 * Same routing as the email handler: solo adults post InviteData from the stored code to
 * textChannelEvents, and others post TEXT to channelEvents.
 */
package invitation

import app.ui.postEvent
import com.telvero.android.conversations.invitation.InviteChannel

/**
 * Invoked when user has selected text channel for inviting.
 */
internal class SendInviteByTextCoroutine(private val viewModel: IntroViewModel) : () -> Unit {

    override fun invoke() {
        // Throws if performInitialLoading has not succeeded, since currentAdult is lateinit.
        val account = viewModel.currentAdult

        val isSoloUser = account.isSolo

        if (isSoloUser) {
            val currentCodes = viewModel.currentCodes
            viewModel.textChannelEvents.postEvent(InviteData(true, currentCodes.id, currentCodes.url))
        } else {
            viewModel.channelEvents.postEvent(InviteChannel.TEXT)
        }
    }

}
