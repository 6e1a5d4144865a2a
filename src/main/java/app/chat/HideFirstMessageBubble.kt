package app.chat

import app.ui.sendEvent
import com.telvero.android.conversations.chat.ChatFragment

class HideFirstMessageBubble(private val vm: ChatFragment) : () -> Unit {
    override fun invoke() {
        // Clears the pending video call before the view update and refresh event.
        vm.pendingVideoCall = false
        androidx.emoji2.text.i_2.z(vm.binding.firstMessageBubble, true)
        (vm.viewModel as ChatViewModel).refreshEvent.sendEvent()
    }
}
