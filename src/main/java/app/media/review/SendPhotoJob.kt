/*
 * Packages the photo and posts the result to state. A null result is turned into an exception so
 * that it reaches errorEvent, as any thrown exception does.
 */
package app.media.review

import android.net.Uri
import app.editor.events.MediaResult
import service.media.MediaPackagePhotoCoroutine

internal suspend fun MediaReviewerViewModel.sendPhotoJob(photoUri: Uri) {
    try {
        val res = MediaPackagePhotoCoroutine(photoUri, resourceProvider).invoke()
        res?.let {
            stateLiveData.setValue(
                MediaResult.PhotoResultPackaged(it)
            )
        } ?: run {
            throw RuntimeException("ctxUnableToPackagePhoto")
        }
    } catch (e: Exception) {
        errorEvent.setValue(e)
    }
}
