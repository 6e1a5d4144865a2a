/*
 * Answers the bridge with the currently selected player as JSON, built by the repository with the
 * img_avatar drawable passed along.
 */
package app.game.viewmodel

import com.telvero.android.R
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

internal class SelectContactCoroutine(
    private val viewModel: PpiGameViewModel,
    private val callback: CompletionHandler<String>
) {
    suspend operator fun invoke() {
        // With no selected player, this answers {"value": null}.
        val player = viewModel.selectedPlayer.player ?: run {
            callback.complete(JSONObject().put("value", JSONObject.NULL).toString())
            // Returning here stops invoke, so the callback is completed only once.
            return
        }

        val obj =
            viewModel.repository
                .convertToJsonObject(
                    player,
                    R.drawable.img_avatar
                )
        // The converted player is nested under "value", so both outcomes share the {"value": ...}
        // reply shape.
        callback.complete(JSONObject().put("value", obj).toString())
    }
}
