/*
 * Builds a ConfirmUpdateEmailViewModel from three dependencies that the Koin scope resolves by the
 * constructor's parameter types, ignoring the definition parameters.
 */
package app.di3

import app.email.update.ConfirmUpdateEmailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object VerifyCodeViewModelDefinition : Function2<Scope, DefinitionParameters, ConfirmUpdateEmailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfirmUpdateEmailViewModel =
        ConfirmUpdateEmailViewModel(scope.get(), scope.get(), scope.get())

}
