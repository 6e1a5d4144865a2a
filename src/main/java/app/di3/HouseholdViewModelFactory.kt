/*
 * Builds HouseholdViewModel from a HouseholdItemsBuilder, the auth-token and current-account
 * interactors, and the analytics sender.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.conversations.household.HouseholdItemsBuilder
import app.conversations.household.HouseholdViewModel
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HouseholdViewModelFactory : Function2<Scope, ParametersHolder, HouseholdViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HouseholdViewModel {
        // The four unqualified lookups run left to right on each invoke.
        // OtherFamilyViewModelFactory asks for the same GetAuthTokenInteractor and
        // SendAnalyticsEvent types.
        return HouseholdViewModel(scope.get<HouseholdItemsBuilder>(null, null), scope.get<GetAuthTokenInteractor>(null, null), scope.get<GetCurrentAccountInteractor>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
