/*
 * Creates a ResetPinCodeViewModel, passing it one dependency resolved from the Koin scope by type;
 * supplied parameters are ignored.
 */
package viewmodels

import app.signup.nav.ResetPinCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VerifyCodeViewModelFactory : Function2<Scope, ParametersHolder, ResetPinCodeViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ResetPinCodeViewModel =
        ResetPinCodeViewModel(scope.get())
}
