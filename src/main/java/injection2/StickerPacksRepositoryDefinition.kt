package injection2

import api.TelveroApi
import app.stickers.repository.StickerPacksRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the sticker packs repository over the backend API resolved from the scope.
 */
internal object StickerPacksRepositoryDefinition : Function2<Scope, ParametersHolder, StickerPacksRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StickerPacksRepositoryImpl =
        StickerPacksRepositoryImpl(scope.get<TelveroApi>())
}
