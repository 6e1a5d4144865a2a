package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stickers2.StickerRepositoryImpl

/**
 * The single constructor argument is looked up in the scope by type.
 */
val stickerRepositoryDefinition : (Scope, ParametersHolder) -> StickerRepositoryImpl = {
    scope, _ ->
    StickerRepositoryImpl(scope.get())
}
