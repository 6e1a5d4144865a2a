package app.game.viewmodel

import com.telvero.android.R
import org.json.JSONObject
import wendu.dsbridge.a_2

internal class SelectContactCoroutine(
    private val viewModel: DSBridgeGameViewModel,
    private val callback: a_2<String>
) {
    suspend operator fun invoke() {
        // With no selected player, this returns without calling the callback.
        val player = viewModel.selectedPlayer.player ?: return

        val obj =
            viewModel.repository
                .convertToJsonObject(
                    player,
                    R.drawable.img_avatar
                )
        // Answered as {"value": <player object>}.
        callback.a(JSONObject().put("value", obj).toString())
    }
}
