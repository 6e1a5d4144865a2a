/*
 * Turns an optional image Uri into a PhotoResult with a local path and pixel size, returning null
 * when the Uri is missing or no path can be resolved.
 */
package service.media

import android.net.Uri
import navargs.PhotoResult

class MediaPackagePhotoCoroutine(
    private val uri: Uri?,
    private val interactor: MediaPackageInteractor
) {

    suspend operator fun invoke(): PhotoResult? {
        val uri = uri ?: return null

        val path = if (!interactor.metadataReader.isRemote(uri)) {
            uri.path
        } else {
            interactor.metadataReader.generateLocalizedPath(uri)
        } ?: return null

        val dimensions = interactor.metadataReader.readImageSize(path)

        return PhotoResult(
            path,
            dimensions.width,
            dimensions.height
        )
    }
}
