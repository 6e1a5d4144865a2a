/*
 * Adds checks on a video URI for content, tracks, duration, size and duration limits.
 */
package app.media.validator

import android.net.Uri

interface VideoValidator : MediaValidator {
    fun hasContent(uri: Uri): Boolean
    fun hasTracks(uri: Uri): Boolean
    fun hasDuration(uri: Uri): Boolean
    fun isSizeWithinLimit(uri: Uri, sizeLimitMB: Long): Boolean
    fun isDurationWithinLimit(uri: Uri, durationLimitMS: Long): Boolean
}
