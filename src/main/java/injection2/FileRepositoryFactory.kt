package injection2

import d70.a_2
import app.data.file.FileRepositoryImpl
import org.koin.core.scope.Scope

/**
 * Takes two separate APIs, telveroApi and fileApi, both resolved by type.
 */
object FileRepositoryFactory : (Scope, a_2) -> FileRepositoryImpl {
    override operator fun invoke(scope: Scope, params: a_2): FileRepositoryImpl =
        FileRepositoryImpl(
            telveroApi = scope.get(),
            fileApi = scope.get(),
        )
}
