/*
 * Creates a NewPinFragmentViewModel with its analytics service resolved from the Koin scope; the
 * fully qualified type in the signature names the same class as the import.
 */
package viewmodels

import app.signup.nav.NewPinFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionViewModelFactory :
    Function2<Scope, ParametersHolder, app.signup.nav.NewPinFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): app.signup.nav.NewPinFragmentViewModel =
        NewPinFragmentViewModel(
            analyticsService = scope.get()
        )
}
