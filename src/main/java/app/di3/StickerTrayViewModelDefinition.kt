/*
 * Creates a StickerTrayViewModel from a UserStickerPacksRequest resolved from the scope; the
 * explicit type argument fixes which definition the lookup asks for.
 */
package app.di3

import app.stickers.StickerTrayViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import stickers3.UserStickerPacksRequest

object StickerTrayViewModelDefinition : Function2<Scope, DefinitionParameters, StickerTrayViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StickerTrayViewModel =
        StickerTrayViewModel(scope.get<UserStickerPacksRequest>())

}
