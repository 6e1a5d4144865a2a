package injection2

import api.TelveroApi
import app.stickers.repository.StickerPackSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the sticker asset source over the backend API resolved from the scope.
 */
internal object StickerPackSourceDefinition : Function2<Scope, ParametersHolder, StickerPackSourceImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StickerPackSourceImpl =
        StickerPackSourceImpl(scope.get<TelveroApi>())
}
