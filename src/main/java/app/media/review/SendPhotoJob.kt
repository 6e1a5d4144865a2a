package app.media.review

import android.net.Uri
import app.editor.events.MediaResult

private suspend fun MediaReviewerViewModel.sendPhoto(photoUri: Uri) {
    // A null package result is thrown, so both failure paths end up in errorEvent.
    try {
        val res = resourceProvider.packagePhoto(photoUri)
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
