/*
 * Builds a ContactUsViewModel from one dependency that the Koin scope resolves by the
 * constructor's parameter type, ignoring the definition parameters.
 */
package app.di3

import contactus.ContactUsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SingleServiceViewModelDefinition : Function2<Scope, DefinitionParameters, ContactUsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactUsViewModel = ContactUsViewModel(
        scope.get()
    )

}
