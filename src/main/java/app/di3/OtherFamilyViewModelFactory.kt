/*
 * Builds OtherFamilyViewModel from OtherFamilyDeps, the auth-token interactor and the analytics
 * sender found in the scope.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.conversations.household.OtherFamilyDeps
import app.conversations.household.OtherFamilyViewModel
import domain.auth.interactor.GetAuthTokenInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OtherFamilyViewModelFactory : Function2<Scope, ParametersHolder, OtherFamilyViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): OtherFamilyViewModel {
        // The lookups follow constructor order and carry no qualifier, so named definitions of
        // these types are not matched here.
        return OtherFamilyViewModel(scope.get<OtherFamilyDeps>(null, null), scope.get<GetAuthTokenInteractor>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
