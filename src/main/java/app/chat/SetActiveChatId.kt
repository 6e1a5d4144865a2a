/*
 * Selects the chat ID in the call view model, then records it as the selection state's
 * pendingIndex.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class SetActiveChatId(private val fragment: ChatFragment) : (Int) -> Unit {
    override fun invoke(chatId: Int) {
        val viewModel = fragment.callViewModel
        viewModel.selectItem(chatId)
        fragment.selectionState.value.pendingIndex = chatId
    }
}
