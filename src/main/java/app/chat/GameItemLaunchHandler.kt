/*
 * Launches a game item tapped in the chat. An unsupported item only shows a short toast and stops.
 * A supported item first raises the view model's age-agreement count for its analytics id. Legacy
 * games then go through the menu view model, and other games start an activity that carries the
 * game's arguments and the current chat id.
 */
package app.chat

import android.content.Intent
import android.widget.Toast
import app.content.model.ContentItem.GameItem
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.navigation.GameArgs

class GameItemLaunchHandler(private val fragment: ChatFragment) : (GameItem) -> Unit {
    override fun invoke(gameInfo: GameItem) {
        if (!gameInfo.isSupported) {
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.unsupported_game_type),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        fragment.viewModel.incrementAgeAgreementCount(gameInfo.analyticsId)

        when (gameInfo.isLegacyGame) {
            true -> fragment.menuViewModel.launchGame(gameInfo, false)
            else -> {
                val context = fragment.requireContext()
                val gameArgs = GameArgs(
                    gameId = gameInfo.id,
                    conversationId = fragment.chatId,
                    contentUrl = gameInfo.contentURL,
                    maxAttempts = gameInfo.maxAttempts,
                    orientation = gameInfo.orientation?.name,
                    analyticsId = gameInfo.analyticsId
                )
                // setPackage limits this implicit intent to activities in this app's own package
                // that match the action.
                val intent = Intent("com.telvero.android.games.open")
                    .setPackage(context.packageName)
                    .putExtra("game-extra", gameArgs)
                fragment.startActivity(intent)
            }
        }

    }

}
