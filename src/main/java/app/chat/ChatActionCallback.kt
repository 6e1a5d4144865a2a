/*
 * Hides the games panel of the fragment's games view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ChatActionCallback(private val chatFragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        chatFragment.gamesViewModel.hideGames()
    }
}
