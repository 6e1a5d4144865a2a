/*
 * Groups a MediaValidator, ImageSizeProvider and FileResolver so the media coroutines share one
 * dependency.
 */
package service.media

import app.media.capture.FileResolver
import app.media.validator.ImageSizeProvider
import app.media.validator.MediaValidator

class MediaPackageInteractor(
    val resolver: MediaValidator,
    val metadataReader: ImageSizeProvider,
    val thumbnailCache: FileResolver
)
