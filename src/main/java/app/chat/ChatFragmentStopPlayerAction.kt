/*
 * Clears any shown error, then reports playback ENDED at position 0.0 with a null audio id to the
 * chat view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.PlayerState

internal class ChatFragmentStopPlayerAction(private val fragment: ChatFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) = with(fragment) {
        showError(null)
        viewModel.onPlayerStateChanged(null, PlayerState.ENDED, 0.0)
    }
}
