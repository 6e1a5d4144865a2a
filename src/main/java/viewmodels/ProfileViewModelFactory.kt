/*
 * A Koin factory that builds a ConfirmNewPinViewModel, taking its one constructor argument from
 * the scope by inferred type; parameters are not used.
 */
package viewmodels

import app.signup.nav.ConfirmNewPinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ConfirmNewPinViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ConfirmNewPinViewModel =
        ConfirmNewPinViewModel(scope.get())
}
