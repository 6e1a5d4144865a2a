/*
 * Supplies Koin with a new CustomStickersRequest on each call, built over the StickerPackSource
 * that the scope holds.
 */
package app.di3

import app.stickers.repository.StickerPackSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import stickers3.CustomStickersRequest

/**
 * The explicit type argument makes Koin look up StickerPackSource itself, so that exact type must
 * be registered.
 */
object CustomStickersRequestDefinition : Function2<Scope, DefinitionParameters, CustomStickersRequest> {
    /**
     * Same StickerPackSource dependency as StickersRequestDefinition, but produces a
     * CustomStickersRequest instead.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomStickersRequest = CustomStickersRequest(
        scope.get<StickerPackSource>()
    )
}
