/*
 * Loads a user by userId, in the context of the selected player and with the avatar drawable id,
 * and returns the user to the bridge wrapped as {"value": data}.
 */
package app.game.viewmodel

import com.telvero.android.R
import com.telvero.android.domain.Resource
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class GetUserById(
    private val viewModel: PpiGameViewModel,
    private val userId: String,
    private val callback: CompletionHandler<String>
) {
    suspend fun run() {
        val player = viewModel.selectedPlayer.player
        val result =
            viewModel.repository.getUserById(userId, player, R.drawable.img_avatar)
        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.data)
            callback.complete(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
