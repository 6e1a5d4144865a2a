/*
 * Packages the video together with its video information and posts VideoResultPackaged to state. A
 * null package is thrown as an exception so that it reaches errorEvent along with any other
 * failure.
 */
package app.media.review

import android.net.Uri
import app.editor.events.MediaResult
import app.video.VideoInformation
import service.media.MediaPackageVideoCoroutine

internal suspend fun MediaReviewerViewModel.sendVideo(
    videoUri: Uri,
    videoInfo: VideoInformation
) {
    try {
        val res = MediaPackageVideoCoroutine(videoUri, resourceProvider, videoInfo).invoke()
        res?.let {
            stateLiveData.setValue(
                MediaResult.VideoResultPackaged(it)
            )
        } ?: run {
            throw RuntimeException("ctxUnableToPackageVideo")
        }
    } catch (e: Exception) {
        errorEvent.setValue(e)
    }
}
