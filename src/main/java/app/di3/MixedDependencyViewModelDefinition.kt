/*
 * Builds a ScorecardActivitiesViewModel from five scope lookups and ignores passed parameters.
 * Every dependency is fetched when the definition runs, so each must be registered or creation
 * fails.
 */
package app.di3

import app.scorecard.ScorecardInteractors
import app.scorecard.ScorecardPayloadProvider
import app.scorecard.UserActivityPayloadHolder
import app.scorecard2.ScorecardActivitiesViewModel
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MixedDependencyViewModelDefinition :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ScorecardActivitiesViewModel> {
    /**
     * Mapping to watch when editing: userUseCases gets ScorecardPayloadProvider, payloadStore gets
     * UserActivityPayloadHolder, and authTokenRepository gets GetAuthTokenInteractor.
     */
    override fun invoke(
        originalViewModel: Scope,
        defs: ParametersHolder,
    ): ScorecardActivitiesViewModel = ScorecardActivitiesViewModel(
        scorecardUseCases = originalViewModel.get<ScorecardInteractors>(),
        userUseCases = originalViewModel.get<ScorecardPayloadProvider>(),
        payloadStore = originalViewModel.get<UserActivityPayloadHolder>(),
        authTokenRepository = originalViewModel.get<GetAuthTokenInteractor>(),
        accountRepository = originalViewModel.get<GetCurrentAccountInteractor>(),
    )
}
