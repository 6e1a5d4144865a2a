/*
 * A Koin factory for SignInViewModel that fills its five named constructor arguments from the
 * scope; naming them keeps each resolved instance bound to the right parameter even if the
 * constructor reorders them.
 */
package viewmodels

import app.signin.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendMagicLinkViewModelFactory : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SignInViewModel =
        SignInViewModel(
            sendMagicLink = scope.get(),
            signUpRepository = scope.get(),
            analyticsTracker = scope.get(),
            deviceTokenProvider = scope.get(),
            tokenExchanger = scope.get()
        )
}
