/*
 * Submits the game payload together with the selected player and replies to the bridge. A
 * successful game creation also moves the UI state to that player's selection.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.SentResultType
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

internal class SendResultCoroutine(
    private val viewModel: PpiGameViewModel,
    private val payload: JSONObject,
    private val callback: CompletionHandler<String>
) {
    suspend operator fun invoke() {
        val repos = viewModel.repository
        val values = viewModel.selectedPlayer.player
        val result = repos.sendGame(payload, values)
        // Only a CREATE_GAME outcome with a successful upload updates uiState. Selected receives
        // the player id, or null when no player is selected.
        if (result.first == SentResultType.CREATE_GAME) {
            if (result.second is Resource.Success<*>) {
                viewModel.uiState.setValue(GameResult.Selected(viewModel.selectedPlayer.player?.id))
            }
        }
        // Success replies "{}". Anything else is cast to Resource and handed to
        // handleUploadResult.
        when (val uploadResult = result.second) {
            is Resource.Success<*> -> callback.complete("{}")
            else -> viewModel.handleUploadResult(uploadResult as Resource<*>, callback)
        }
    }
}
