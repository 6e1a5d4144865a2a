/*
 * Adds reading an image's pixel size to the media validator contract.
 */
package app.media.validator

import imagesize.ImageSize

interface ImageSizeProvider : MediaValidator {
    fun readImageSize(path: String): ImageSize
}
