package injection2

import app.file.media.FileStore
import app.media.capture.VideoSnapShotGeneratorImpl
import d70.a_2
import g70.e_2

/**
 * Builds a VideoSnapShotGeneratorImpl given the FileStore resolved from scope.
 */
val NotificationFactory : (e_2, a_2) -> Any = { scope,
                                                                  parameters ->
    VideoSnapShotGeneratorImpl(
        fileStore = scope.a(null, FileStore::class, null)
    )}
