package viewmodels

import app.signup.nav.ConfirmNewPinFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ConfirmNewPinFragmentViewModel with one dependency from the scope. params is never read.
 */
object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ConfirmNewPinFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ConfirmNewPinFragmentViewModel =
        ConfirmNewPinFragmentViewModel(scope.get())
}
