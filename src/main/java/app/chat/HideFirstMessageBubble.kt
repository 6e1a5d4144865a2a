/*
 * Clears the pending video call flag, hides the first-message bubble and sends the view model's
 * refresh event.
 */
package app.chat

import app.helpers.AppHelpers

import app.ui.sendEvent
import com.telvero.android.conversations.chat.ChatFragment

class HideFirstMessageBubble(private val vm: ChatFragment) : () -> Unit {
    override fun invoke() {
        vm.pendingVideoCall = false
        AppHelpers.setGone(vm.binding.firstMessageBubble, true)
        vm.viewModel.refresh.sendEvent()
    }
}
