/*
 * Creates a StickersPremiumViewModel with three dependencies resolved from the Koin scope by type;
 * nothing is read from the definition parameters, so callers need not pass any.
 */
package app.di5

import marketplace2.StickersPremiumViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object StickersPremiumViewModelFactory : (Scope, DefinitionParameters) -> StickersPremiumViewModel {

    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): StickersPremiumViewModel {
        return StickersPremiumViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
