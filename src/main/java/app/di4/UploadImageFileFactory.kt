/*
 * Creates UploadImageFile with its repository resolved from the Koin scope.
 */
package app.di4

import app.file.media.UploadImageFile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [UploadImageFile].
 */
object UploadImageFileFactory : Function2<Scope, ParametersHolder, UploadImageFile> {
    /**
     * The expression body returns a new instance, and the parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadImageFile =
        UploadImageFile(repository = scope.get())
}
