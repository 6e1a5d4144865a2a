package viewmodels

import app.signin.AccountSwitcherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AccountSwitcherViewModel from eight scope lookups. params is ignored, and a missing
 * definition for any one of them fails creation.
 */
object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountSwitcherViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AccountSwitcherViewModel =
        AccountSwitcherViewModel(
            getAuthToken = scope.get(),
            loadFamilyMember = scope.get(),
            authDependencies = scope.get(),
            reactionCache = scope.get(),
            signOutCompletely = scope.get(),
            sharedPreferences = scope.get(),
            sendAnalyticsEvent = scope.get(),
            sendAnalyticsUserProperties = scope.get()
        )
}
