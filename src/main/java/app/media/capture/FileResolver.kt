package app.media.capture

import java.io.File

/**
 * Maps a path to a File. It is suspending, so callers need a coroutine.
 */
interface FileResolver {
    suspend fun resolveFile(path: String): File
}
