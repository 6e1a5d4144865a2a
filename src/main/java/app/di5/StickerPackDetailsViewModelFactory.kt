/*
 * Builds a StickerPackDetailsViewModel for Koin; all eight constructor arguments come from the
 * scope, each get() inferring its type from the parameter it fills, so reordering constructor
 * parameters needs no change here.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import sticker.details.StickerPackDetailsViewModel

object StickerPackDetailsViewModelFactory : (Scope, DefinitionParameters) -> StickerPackDetailsViewModel {

    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): StickerPackDetailsViewModel {
        return StickerPackDetailsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
