package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class ShowChatLayout(private val fragment: ChatFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val bindingOf = ChatFragment.bindingOf(fragment)
        // 0 is View.VISIBLE, so the wrapped message list is shown.
        bindingOf.chatLayoutWrappedRv.visibility = 0
    }
}
