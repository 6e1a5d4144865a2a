package app.media.capture

import java.io.File

/**
 * Generates a snapshot image file from the media file at the given path. It is suspending, so
 * callers need a coroutine.
 */
interface FileResolver {
    /**
     * Returns null when no snapshot file could be produced, so callers must handle that.
     */
    suspend fun generateFrom(path: String): File?
}
