/*
 * Fetches the invitation context for the selected player and answers the bridge callback with a
 * JSON object of the form {"value": data}.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class CreateInvitationContext(
    private val viewModel: PpiGameViewModel,
    private val invitationContext: String,
    private val callback: CompletionHandler<String>
) {
    suspend fun run() {
        val player = viewModel.selectedPlayer.player
        val result = viewModel.repository.createInvitationContext(player, invitationContext)
        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.data)
            callback.complete(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
