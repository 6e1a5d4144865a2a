/*
 * Shows the chat loading indicator while the flag is false and hides it once it is true.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

class LoadingIndicatorVisibilityUpdater(val fragment: ChatFragment) : (@JvmSuppressWildcards Boolean) -> Unit {
    override fun invoke(isRevealed: Boolean) {
        fragment.binding.chatPbLoading.isVisible = !isRevealed
    }
}
