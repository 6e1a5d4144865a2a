/*
 * Builds an AccountSwitcherViewModel for Koin, resolving all eight constructor arguments from the
 * given scope by their declared types; the parameters holder is not used.
 */
package viewmodels

import app.signin.AccountSwitcherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountSwitcherViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AccountSwitcherViewModel =
        AccountSwitcherViewModel(
            accountRepository = scope.get(),
            userRepository = scope.get(),
            preferencesRepository = scope.get(),
            familyRepository = scope.get(),
            identityRepository = scope.get(),
            sharedValueStore = scope.get(),
            analyticsTracker = scope.get(),
            identityResetter = scope.get()
        )
}
