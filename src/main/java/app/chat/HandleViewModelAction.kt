/*
 * Marks the fragment scrolled to the bottom and flags modeState by the mode's ordinal.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class HandleViewModelAction(private val fragment: ChatFragment) : (ChatViewModel.ComposerMode?) -> Unit {
    override fun invoke(it: ChatViewModel.ComposerMode?) {
        fragment.scrolledToBottom = true
        // A null mode or any other ordinal sets no flag.
        when (it?.ordinal) {
            0 -> fragment.modeState.first = true
            1 -> fragment.modeState.second = true
        }
    }
}
