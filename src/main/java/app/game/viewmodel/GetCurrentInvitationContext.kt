package app.game.viewmodel

import com.telvero.android.R
import org.json.JSONObject
import wendu.dsbridge.a_2

class GetCurrentInvitationContext(
    private val viewModel: DSBridgeGameViewModel,
    private val callback: a_2<String>
) {
    suspend fun run() {
        val player = viewModel.selectedPlayer.getPlayer()
        val result =
            viewModel.repository.getCurrentInvitationContext(player, R.drawable.img_avatar)

        // A null result answers with an empty object "{}" rather than a "value" key. There is no
        // separate error path.
        if (result == null) {
            callback.a("{}")
        } else {
            val json = JSONObject().put("value", result)
            callback.a(json.toString())
        }
    }
}
