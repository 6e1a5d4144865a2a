package viewmodels

import app.signup.nav.ResetPinCodeFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ResetPinCodeFragmentViewModel, with its one dependency resolved from the scope by type.
 */
object VerifyCodeViewModelFactory : Function2<Scope, ParametersHolder, ResetPinCodeFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ResetPinCodeFragmentViewModel =
        ResetPinCodeFragmentViewModel(scope.get())
}
