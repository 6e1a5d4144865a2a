/*
 * Creates a MediaDownloader from a file store and a remote source resolved from the Koin scope.
 */
package app.di4

import app.file.media.MediaDownloader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [MediaDownloader].
 */
object MediaDownloaderFactory : Function2<Scope, ParametersHolder, MediaDownloader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaDownloader {
        // Each argument resolves by its parameter type and needs a registered definition.
        return MediaDownloader(
            fileStore = scope.get(),
            remoteSource = scope.get(),
        )
    }
}
