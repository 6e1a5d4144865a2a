/*
 * Shows the first-message bubble only when given false, and hides it when given true.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

class FirstMessageBubbleVisibility(
    private val fragment: ChatFragment
) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        fragment.bindingOf().firstMessageBubble.isVisible = !isEmpty
    }
}
