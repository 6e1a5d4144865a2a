package app.media.validator

import android.net.Uri

/**
 * Shared by image and video validators; a null localized path means no usable copy.
 */
interface MediaValidator {
    /**
     * If the file is coming from outside app's storage we first copy it locally
     */
    suspend fun generateLocalizedPath(uri: Uri): String?
    fun isRemote(targetUri: Uri) : Boolean
}
