/*
 * Invoked with Unit, it reveals the wrapped recycler view in the fragment's binding; nothing in
 * this callback hides it again.
 */
package app.chat

import android.view.View
import com.telvero.android.conversations.chat.ChatFragment

internal class ShowChatLayout(private val fragment: ChatFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val bindingOf = ChatFragment.bindingOf(fragment)
        // The wrapped message list is shown.
        bindingOf.chatLayoutWrappedRv.visibility = View.VISIBLE
    }
}
