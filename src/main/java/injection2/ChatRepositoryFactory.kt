package injection2

import org.koin.android.ext.koin.androidApplication
import authstore.AuthTokenStore
import auth.session.ExoMediaSourceFactory
import sticker.source.StickerPackSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an ExoMediaSourceFactory from the sticker pack source and auth token store, with
 * the Application as its context.
 */
val ChatRepositoryFactory : (Scope, ParametersHolder) -> ExoMediaSourceFactory = { scope,
                                                                    parameters ->
    ExoMediaSourceFactory(
        application = scope.androidApplication(),
        headerManager = scope.get(StickerPackSource::class, null),
        authTokenStore = scope.get(AuthTokenStore::class, null)
    )}
