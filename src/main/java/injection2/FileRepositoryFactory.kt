package injection2

import org.koin.core.parameter.ParametersHolder
import app.data.file.FileRepositoryImpl
import org.koin.core.scope.Scope

/**
 * Takes two separate APIs, telveroApi and fileApi, both resolved by type.
 */
object FileRepositoryFactory : (Scope, ParametersHolder) -> FileRepositoryImpl {
    override operator fun invoke(scope: Scope, params: ParametersHolder): FileRepositoryImpl =
        FileRepositoryImpl(
            apiService = scope.get(),
            uploadService = scope.get(),
        )
}
