/*
 * Clears the pending video call, hides the first-message bubble, then runs the fragment's
 * permission check.
 */
package app.chat

import app.helpers.AppHelpers

import com.telvero.android.conversations.chat.ChatFragment

class HideBubbleAndRefresh(private val vm: ChatFragment): () -> Unit {
    override fun invoke(){
        vm.pendingVideoCall = false
        AppHelpers.setGone(vm.binding.firstMessageBubble, true)
        with(vm) { checkAndRequestPermissions() }
    }
}
