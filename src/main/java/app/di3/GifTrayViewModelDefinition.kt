/*
 * Constructs a GifTrayViewModel with its one dependency resolved from the scope by inferred type;
 * the definition parameters are ignored.
 */
package app.di3

import gifs.GifTrayViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GifTrayViewModelDefinition : Function2<Scope, DefinitionParameters, GifTrayViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GifTrayViewModel = GifTrayViewModel(
        scope.get()
    )

}
