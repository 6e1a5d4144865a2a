package app.game.viewmodel

import com.telvero.android.domain.Resource
import org.json.JSONObject
import wendu.dsbridge.a_2

class GetCurrentUserID(
    private val viewModel: DSBridgeGameViewModel,
    private val callback: a_2<String>
) {
    suspend fun run() {
        val result = viewModel.repository.getCurrentUserId()
        // No player is needed here. Success is sent as {"value": ...}, and other results go to
        // handleUploadResult.
        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.value)
            callback.a(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
