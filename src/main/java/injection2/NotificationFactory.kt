/*
 * Builds a VideoSnapShotGeneratorImpl whose storage is the FileStore resolved from the Koin scope;
 * the supplied parameters go unused.
 */
package injection2

import app.file.media.FileStore
import app.media.capture.VideoSnapShotGeneratorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NotificationFactory : (Scope, ParametersHolder) -> VideoSnapShotGeneratorImpl = { scope,
                                                                  parameters ->
    VideoSnapShotGeneratorImpl(
        storage = scope.get(FileStore::class, null)
    )}
