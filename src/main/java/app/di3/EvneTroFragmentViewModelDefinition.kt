package app.di3

import evnetro.EvneTroFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EvneTroFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, EvneTroFragmentViewModel> {
    /**
     * EvneTroFragmentViewModel's two arguments are resolved from the scope by declared type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EvneTroFragmentViewModel = EvneTroFragmentViewModel(
        scope.get(), scope.get()
    )

}
