/*
 * Turns an optional video Uri into a VideoResult of duration, size, local path and thumbnail path,
 * taking duration and dimensions from the supplied VideoInformation.
 */
package service.media

import android.net.Uri
import app.video.VideoInformation
import navargs.VideoResult

class MediaPackageVideoCoroutine(
    private val uri: Uri?,
    private val interactor: MediaPackageInteractor,
    private val dimensions: VideoInformation
) {

    suspend operator fun invoke(): VideoResult? {
        val uri = uri ?: return null

        val path = if (!interactor.resolver.isRemote(uri)) {
            uri.path
        } else {
            interactor.resolver.generateLocalizedPath(uri)
        } ?: return null

        // If no thumbnail file can be produced, the whole result is null.
        val thumbFileUrl = interactor.thumbnailCache.generateFrom(path) ?: return null

        return VideoResult(
            dimensions.durationMs.toInt(),
            dimensions.width,
            dimensions.height,
            path,
            thumbFileUrl.absolutePath
        )
    }
}
