/*
 * Builds an AndroidFileStore around the application object taken from the Koin scope.
 */
package app.di4

import app.file.media.AndroidFileStore
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [AndroidFileStore], bound to the
 * application.
 */
object AndroidFileStoreFactory : Function2<Scope, ParametersHolder, AndroidFileStore> {
    /**
     * The parameters are unused; androidApplication() fails if Koin was started without an Android
     * context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AndroidFileStore {
        return AndroidFileStore(application = scope.androidApplication())
    }
}
