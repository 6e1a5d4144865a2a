package app.di3

import dratetia.DrateTiaViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DrateTiaViewModelDefinition : Function2<Scope, DefinitionParameters, DrateTiaViewModel> {
    /**
     * DrateTiaViewModel's two dependencies are both resolved from the scope by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DrateTiaViewModel = DrateTiaViewModel(
        scope.get(), scope.get()
    )

}
