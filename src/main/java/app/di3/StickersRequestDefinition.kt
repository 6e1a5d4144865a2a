/*
 * Builds a StickersRequest around a StickerPackSource taken from the Koin scope by its explicit
 * type; the definition parameters are not read.
 */
package app.di3

import app.stickers.repository.StickerPackSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import stickers3.StickersRequest

object StickersRequestDefinition : Function2<Scope, DefinitionParameters, StickersRequest> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StickersRequest = StickersRequest(
        scope.get<StickerPackSource>()
    )
}
