package injection2

import org.koin.core.parameter.ParametersHolder
import api.BackendApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import stickers2.CachedStickerSource
import usercontext.UserContextApi

/**
 * Both dependencies are resolved by type, in the constructor's positional order.
 */
internal object StickerRepositoryDefinition : Lambda<CachedStickerSource>(2),Function2<Scope,ParametersHolder,CachedStickerSource>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CachedStickerSource {
        return CachedStickerSource(
            scope.get<BackendApi>(),
            scope.get<UserContextApi>()
        )
    }
}
