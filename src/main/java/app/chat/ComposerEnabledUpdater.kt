/*
 * Enables the chat fragment's composer each time this Boolean callback is invoked.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ComposerEnabledUpdater(val fragment: ChatFragment) : (@JvmSuppressWildcards Boolean) -> Unit {

    override fun invoke(isRevealed: Boolean) {
        fragment.binding.composer.isEnabled = true
    }
}
