/*
 * Fetches user contexts for a type and id on the IO dispatcher and reports the outcome through the
 * bridge callback.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

internal class GetUserContextsCoroutine(
    private val viewModel: PpiGameViewModel,
    private val contextType: String,
    private val contextId: String,
    private val callback: CompletionHandler<String>
) {
    suspend operator fun invoke() {

        when (
            val res = withContext(Dispatchers.IO) {
                viewModel.repository.getUserContexts(
                    contextType,
                    contextId
                )
            }
        ) {
            is Resource.Success -> callback.complete(JSONObject().put("value", res.data).toString())

            else ->
                viewModel.handleUploadResult(res, callback)
        }
    }
}
