/*
 * Creates a ChangeEmailViewModel through its no-argument constructor, using neither the scope nor
 * the definition parameters.
 */
package app.di3

import app.email.update.ChangeEmailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EmptyViewModelDefinition : Function2<Scope, DefinitionParameters, ChangeEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangeEmailViewModel = ChangeEmailViewModel()

}
