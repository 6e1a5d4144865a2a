/*
 * Gets the current user id from the repository and completes the callback with it wrapped as
 * {"value": id}; a result that is not Resource.Success is handed to handleUploadResult instead.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class GetCurrentUserID(
    private val viewModel: PpiGameViewModel,
    private val callback: CompletionHandler<String>
) {
    suspend fun run() {
        val result = viewModel.repository.getCurrentUserId()
        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.data)
            callback.complete(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
