package app.di3

import app.veldelix.InviteVeldelixViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object InviteVeldelixViewModelDefinition : Function2<Scope, DefinitionParameters, InviteVeldelixViewModel> {
    /**
     * Both InviteVeldelixViewModel arguments come from the scope, each matched to its declared
     * parameter type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InviteVeldelixViewModel = InviteVeldelixViewModel(
        scope.get(),
        scope.get()
    )

}
