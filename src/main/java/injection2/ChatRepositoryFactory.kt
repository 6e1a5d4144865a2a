package injection2

import org.koin.android.ext.koin.androidContext
import authstore.AuthTokenStore
import auth.session.ExoMediaSourceFactory
import sticker.source.StickerPackSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an ExoMediaSourceFactory from the sticker pack source and auth token store, with
 * scope.androidContext() as its scope.
 */
val ChatRepositoryFactory : (Scope, ParametersHolder) -> ExoMediaSourceFactory = { scope,
                                                                    parameters ->
    ExoMediaSourceFactory(
        scope = scope.androidContext(),
        packSource = scope.get(StickerPackSource::class, null),
        authTokenStore = scope.get(AuthTokenStore::class, null)
    )}
