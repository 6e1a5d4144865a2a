package app.di4

import app.file.media.FileStoreHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [FileStoreHolder], wrapping the file store
 * resolved from the scope.
 */
object FileStoreHolderFactory : Function2<Scope, ParametersHolder, FileStoreHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileStoreHolder {
        // This wraps whatever file store the scope resolves for the constructor's parameter type.
        return FileStoreHolder(fileStore = scope.get())
    }
}
