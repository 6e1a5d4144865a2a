/*
 * Fetches a user's context for the given locale and sends it to the bridge callback as {"value":
 * data}, or hands other results to handleUploadResult.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class GetUserContext(
    private val viewModel: PpiGameViewModel,
    private val userId: String,
    private val locale: String,
    private val callback: CompletionHandler<String>
) {
    suspend fun run() {
        // Only the repository call runs on Dispatchers.IO; withContext then resumes on the
        // caller's dispatcher before the callback is completed.
        val result = withContext(Dispatchers.IO) { viewModel.repository.getUserContext(userId, locale) }

        if (result is Resource.Success) {
            val json = JSONObject().put("value", result.data)
            callback.complete(json.toString())
        } else {
            viewModel.handleUploadResult(result, callback)
        }
    }
}
