package injection2

import d70.a_2
import api.BackendApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import stickers2.CachedStickerSource
import usercontext.UserContextApi

/**
 * Both dependencies are resolved by type, in the constructor's positional order.
 */
internal object StickerRepositoryDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any>  {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return CachedStickerSource(
            scope.get<BackendApi>(),
            scope.get<UserContextApi>()
        )
    }
}
