/*
 * Returns the selected player's current invitation context to the bridge, passing the avatar
 * drawable id along to the repository.
 */
package app.game.viewmodel

import com.telvero.android.R
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class GetCurrentInvitationContext(
    private val viewModel: PpiGameViewModel,
    private val callback: CompletionHandler<String>
) {
    suspend fun run() {
        val player = viewModel.selectedPlayer.player
        val result =
            viewModel.repository.getCurrentInvitationContext(player, R.drawable.img_avatar)

        // A null context completes the call with an empty JSON object rather than an error.
        if (result == null) {
            callback.complete("{}")
        } else {
            val json = JSONObject().put("value", result)
            callback.complete(json.toString())
        }
    }
}
