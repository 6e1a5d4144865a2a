/*
 * Builds NavigationViewModel around an ActiveEffectsReader from the scope. The definition
 * parameters are not read.
 */
package app.di3

import app.navigation.camera.NavigationViewModel
import app.review.ActiveEffectsReader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NavigationViewModelFactory : Function2<Scope, ParametersHolder, NavigationViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): NavigationViewModel {
        // Throws if no unqualified ActiveEffectsReader definition is reachable from this scope.
        return NavigationViewModel(scope.get<ActiveEffectsReader>(null, null))
    }
}
