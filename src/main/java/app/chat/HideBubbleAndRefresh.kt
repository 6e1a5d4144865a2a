package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class HideBubbleAndRefresh(private val vm: ChatFragment): () -> Unit {
    override fun invoke(){
        vm.pendingVideoCall = false
        androidx.emoji2.text.i_2.z(vm.binding.firstMessageBubble, true)
        // The pending call is cleared before permissions are checked.
        with(vm) { checkAndRequestPermissions() }
    }
}
