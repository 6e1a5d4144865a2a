/*
 * Sends a doodle, given by its id and image URI, to a user on the IO dispatcher and reports back
 * over the bridge.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wendu.dsbridge.CompletionHandler

internal class SendDoodleToUserCoroutine(
    private val viewModel: PpiGameViewModel,
    private val doodleId: String,
    private val imageUri: String,
    private val callback: CompletionHandler<String>
) {
    suspend operator fun invoke() {
        val result =
            withContext(Dispatchers.IO) {
                viewModel.repository.sendDoodleToUser(
                    doodleId,
                    imageUri
                )
            }
        // Success replies with an empty JSON object. Any other Resource is passed to
        // handleUploadResult with the callback.
        when (result) {
            is Resource.Success -> {
                callback.complete("{}")
            }

            else -> viewModel.handleUploadResult(result, callback)
        }
    }
}
