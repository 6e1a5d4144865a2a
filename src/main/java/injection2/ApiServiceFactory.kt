package injection2

import api.AssetsService
import app.data.file.FramesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FramesRepositoryImpl backed by the AssetsService resolved from scope.
 */
val ApiServiceFactory : (Scope, ParametersHolder) -> FramesRepositoryImpl = { scope,
                                                                parameters ->
    FramesRepositoryImpl(
        frames = scope.get(AssetsService::class, null)
    )
}
