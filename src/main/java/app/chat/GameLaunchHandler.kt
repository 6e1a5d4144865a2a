/*
 * Records the game as opened on the view model, then starts the game activity, limited to this
 * app's package, with request code 900 so the fragment receives its result.
 */
package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.navigation.GameArgs

class GameLaunchHandler(
    private val fragment: ChatFragment
) : (GameArgs) -> Unit {
    override fun invoke(game: GameArgs) {
        fragment.getViewModel().launchGameOpened(game)
        val intent = Intent("com.telvero.android.games.open")
            .setPackage(fragment.requireContext().packageName)
            .putExtra("game-extra", game)
        fragment.startActivityForResult(intent, 900)
    }
}
