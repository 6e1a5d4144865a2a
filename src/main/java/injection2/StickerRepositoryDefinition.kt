/*
 * Koin definitions for sticker data. StickerRepositoryImpl gets one dependency by type, and
 * CachedStickerSource is built from TelveroApi and UserContextApi resolved from the scope.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stickers2.StickerRepositoryImpl
import api.TelveroApi
import kotlin.jvm.internal.Lambda
import stickers2.CachedStickerSource
import usercontext.UserContextApi

val stickerRepositoryDefinition : (Scope, ParametersHolder) -> StickerRepositoryImpl = {
    scope, _ ->
    StickerRepositoryImpl(scope.get())
}

/**
 * As a Lambda of arity 2 that also implements Function2, this object can be passed wherever a
 * two-argument definition is expected.
 */
internal object CachedStickerSourceDefinition : Lambda<CachedStickerSource>(2),Function2<Scope,ParametersHolder,CachedStickerSource>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CachedStickerSource {
        return CachedStickerSource(
            scope.get<TelveroApi>(),
            scope.get<UserContextApi>()
        )
    }
}
