/*
 * Builds PlayerSelectionViewModel from a single PlayerSelectDependencies lookup and ignores the
 * definition parameters.
 */
package app.di3

import app.playerselection.PlayerSelectionViewModel
import ppi.interactor.PlayerSelectDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Marked internal, so only code in the same module can reference this factory directly.
 */
internal object PlayerSelectionViewModelFactory : Function2<Scope, ParametersHolder, PlayerSelectionViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): PlayerSelectionViewModel {
        return PlayerSelectionViewModel(scope.get<PlayerSelectDependencies>(null, null))
    }
}
