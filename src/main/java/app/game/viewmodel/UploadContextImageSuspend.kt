/*
 * Runs one user-context image upload through the view model's repository and answers the callback
 * with "{}" on success. Every other result goes to handleUploadResult, which does nothing for
 * Success, so this file needs its own success branch.
 */
package app.game.viewmodel

import com.telvero.android.domain.Resource
import wendu.dsbridge.CompletionHandler

suspend fun PpiGameViewModel.uploadContextImageSuspend(sessionId: String, fileName: String, fileUrl: String, filePath: String, callback: CompletionHandler<String>) {
    repository.uploadUserContextImage(sessionId, fileName, fileUrl, filePath).let { result ->
        if (result is Resource.Success) {
            callback.complete("{}")
        } else {
            handleUploadResult(result, callback)
        }
    }
}
