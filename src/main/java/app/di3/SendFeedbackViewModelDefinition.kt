/*
 * Constructs a SendFeedbackViewModel from three scope-resolved dependencies, matched by type to
 * the constructor's parameters; the definition parameters go unused.
 */
package app.di3

import contactus.SendFeedbackViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SendFeedbackViewModelDefinition : Function2<Scope, DefinitionParameters, SendFeedbackViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendFeedbackViewModel = SendFeedbackViewModel(
        scope.get(), scope.get(), scope.get()
    )

}
