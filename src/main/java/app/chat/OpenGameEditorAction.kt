package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import games.BundleFactory

/**
 * Opens the game editor inside this app only; the fragment receives the result under request code
 * 800.
 */
class OpenGameEditorAction(private val fragment: ChatFragment) : (String) -> Unit {
    override fun invoke(gamePath: String) {
        val context = fragment.requireContext()
        val bundle = BundleFactory.create(gamePath, "/editor")
        val intent = Intent("com.telvero.android.ppi.game.open")
            .setPackage(context.packageName)
            .putExtra("extra-game-argument-key", bundle)
        fragment.startActivityForResult(intent, 800)

    }

}
