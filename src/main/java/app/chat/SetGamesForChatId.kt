/*
 * Gets games for a chat ID from the menu view model's filterByVersion and gives them to the
 * composer; a null result changes nothing.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class SetGamesForChatId(private val fragment: ChatFragment) : (Int) -> Unit {
    override fun invoke(chatId: Int) {
        val gamesForChatId = fragment.menuViewModel.filterByVersion(chatId)
        if (gamesForChatId != null) {
            val bindingOf = ChatFragment.bindingOf(fragment)
            bindingOf.chatComposer.setGames(gamesForChatId)
        }
    }
}
