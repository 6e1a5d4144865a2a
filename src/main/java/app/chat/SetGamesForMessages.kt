/*
 * Ignores the list it receives and uses the current unread value instead: games filtered by that
 * value go to the composer unless the filter returns null.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class SetGamesForMessages(private val fragment: ChatFragment) : (List<Any>) -> Unit{
    override fun invoke(it: List<Any>) {
        val gamesForUnreadCount = fragment.menuViewModel.filterByVersion(fragment.viewModel.unreadLiveData.value)
        if (gamesForUnreadCount != null) {
            val bindingOf = ChatFragment.bindingOf(fragment)
            bindingOf.chatComposer.setGames(gamesForUnreadCount)
        }
    }
}
