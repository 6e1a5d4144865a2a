package injection2

import api.MarkupApi
import app.data.file.FramesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FramesRepositoryImpl backed by the MarkupApi resolved from scope.
 */
val ApiServiceFactory : (Scope, ParametersHolder) -> FramesRepositoryImpl = { scope,
                                                                parameters ->
    FramesRepositoryImpl(
        dataSource = scope.get(MarkupApi::class, null)
    )
}
