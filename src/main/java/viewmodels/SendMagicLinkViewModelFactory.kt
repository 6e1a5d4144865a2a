package viewmodels

import app.signin.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds SignInViewModel. params is ignored, so all five dependencies must be resolvable from the
 * scope.
 */
object SendMagicLinkViewModelFactory : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SignInViewModel =
        SignInViewModel(
            sendMagicLink = scope.get(),
            authDependencies = scope.get(),
            sendAnalyticsEvent = scope.get(),
            firebaseTokenProvider = scope.get(),
            addDeviceInteractor = scope.get()
        )
}
