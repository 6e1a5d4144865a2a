/*
 * Creates an UpdateContactViewModel from two dependencies that the scope resolves by their
 * declared constructor types; the definition parameters go unused.
 */
package app.di3

import app.contact.details.UpdateContactViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object UpdateContactViewModelDefinition : Function2<Scope, DefinitionParameters, UpdateContactViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateContactViewModel = UpdateContactViewModel(
        scope.get(), scope.get()
    )

}
