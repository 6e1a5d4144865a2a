package injection2

import androidx.emoji2.text.i_2
import authstore.AuthTokenStore
import auth.session.ExoMediaSourceFactory
import sticker.source.StickerPackSource
import d70.a_2
import g70.e_2

/**
 * Builds an ExoMediaSourceFactory from the sticker pack source and auth token store, with
 * i_2.k(scope) as its scope.
 */
val ChatRepositoryFactory : (e_2, a_2) -> Any = { scope,
                                                                    parameters ->
    ExoMediaSourceFactory(
        scope = i_2.k(scope),
        packSource = scope.a(null, StickerPackSource::class, null),
        authTokenStore = scope.a(null, AuthTokenStore::class, null)
    )}
