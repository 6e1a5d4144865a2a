/*
 * Looks up a launch parameter by launchKey and reports it to the bridge callback wrapped as
 * {"value": data}.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class GetLaunchParameter(
    private val viewModel: PpiGameViewModel,
    private val launchKey: String,
    private val callback: CompletionHandler<String>
) {
    suspend fun run() {
        val result = viewModel.repository.getLaunchParameter(launchKey)
        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.data)
            callback.complete(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
