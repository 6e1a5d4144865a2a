/*
 * A Koin factory that creates a PinEntryViewModel with no dependencies, ignoring both the scope
 * and the parameters it receives.
 */
package viewmodels

import app.signup.nav.PinEntryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoArgViewModelFactory : Function2<Scope, ParametersHolder, PinEntryViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PinEntryViewModel = PinEntryViewModel()
}
