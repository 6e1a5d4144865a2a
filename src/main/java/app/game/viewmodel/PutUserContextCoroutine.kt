/*
 * Stores one user context value under a type and id on the IO dispatcher, then answers the bridge
 * callback.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wendu.dsbridge.CompletionHandler

internal class PutUserContextCoroutine(
    private val viewModel: PpiGameViewModel,
    private val contextType: String,
    private val contextId: String,
    private val contextValue: String,
    private val callback: CompletionHandler<String>
) {
    suspend operator fun invoke() {

        when (
            val res = withContext(Dispatchers.IO) {
                viewModel.repository.putUserContext(
                    contextType,
                    contextId,
                    contextValue
                )
            }
        ) {
            is Resource.Success ->
                callback.complete("{}")

            else ->
                viewModel.handleUploadResult(res, callback)
        }
    }
}
