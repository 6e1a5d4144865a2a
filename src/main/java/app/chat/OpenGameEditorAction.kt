/*
 * Opens the game at the given path on its "/editor" route through an intent limited to this app's
 * package, and asks for a result that returns to the fragment with request code 800.
 */
package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import gameargs.gameArgumentBundle

class OpenGameEditorAction(private val fragment: ChatFragment) : (String) -> Unit {
    override fun invoke(gamePath: String) {
        val context = fragment.requireContext()
        val bundle = gameArgumentBundle(gamePath, "/editor")
        val intent = Intent("com.telvero.android.ppi.game.open")
            .setPackage(context.packageName)
            .putExtra("extra-game-argument-key", bundle)
        fragment.startActivityForResult(intent, 800)

    }

}
