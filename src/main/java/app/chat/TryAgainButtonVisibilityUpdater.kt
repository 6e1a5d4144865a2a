/*
 * Shows the chat retry button only while the passed flag is false.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

class TryAgainButtonVisibilityUpdater(val fragment: ChatFragment) : (@JvmSuppressWildcards Boolean) -> Unit {
    override fun invoke(isBoxOfGifsNotEmpty: Boolean) {
        fragment.binding.chatBtnTryAgain.isVisible = !isBoxOfGifsNotEmpty
    }
}
