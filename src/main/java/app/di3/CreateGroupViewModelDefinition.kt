/*
 * Constructs a CreateGroupViewModel from two dependencies, both resolved from the Koin scope by
 * the constructor's parameter types; the definition parameters are ignored.
 */
package app.di3

import app.conversations.groupname.CreateGroupViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CreateGroupViewModelDefinition : Function2<Scope, DefinitionParameters, CreateGroupViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateGroupViewModel = CreateGroupViewModel(
        scope.get(),
        scope.get()
    )

}
