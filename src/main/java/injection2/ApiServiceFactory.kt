package injection2

import api.AssetsService
import app.data.file.FramesRepositoryImpl
import d70.a_2
import g70.e_2

/**
 * Builds a FramesRepositoryImpl backed by the AssetsService resolved from scope.
 */
val ApiServiceFactory : (e_2, a_2) -> Any = { scope,
                                                                parameters ->
    FramesRepositoryImpl(
        frames = scope.a(null, AssetsService::class, null)
    )
}
