/*
 * Builds GifsFragmentViewModel around a single GifInteractor looked up in the scope, and ignores
 * any definition parameters passed.
 */
package app.di3

import app.gifs.GifsFragmentViewModel
import app.gifs2.GifInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GifsViewModelFactory : Function2<Scope, ParametersHolder, GifsFragmentViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GifsFragmentViewModel {
        return GifsFragmentViewModel(scope.get<GifInteractor>(null, null))
    }
}
