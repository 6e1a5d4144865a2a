package app.di3

import evnetro.EvneTroViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TwoServiceViewModelDefinitionH : Function2<Scope, DefinitionParameters, EvneTroViewModel> {
    /**
     * EvneTroViewModel's two arguments are resolved from the scope by declared type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EvneTroViewModel = EvneTroViewModel(
        scope.get(), scope.get()
    )

}
