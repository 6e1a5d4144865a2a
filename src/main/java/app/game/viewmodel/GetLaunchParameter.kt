package app.game.viewmodel

import com.telvero.android.domain.Resource
import org.json.JSONObject
import wendu.dsbridge.a_2

class GetLaunchParameter(
    private val viewModel: DSBridgeGameViewModel,
    private val launchKey: String,
    private val callback: a_2<String>
) {
    suspend fun run() {
        // launchKey is passed through unchanged.
        val result = viewModel.repository.getLaunchParameter(launchKey)
        // Success is wrapped under "value". Failures and other non-success results go to
        // handleUploadResult with the same callback.
        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.value)
            callback.a(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
