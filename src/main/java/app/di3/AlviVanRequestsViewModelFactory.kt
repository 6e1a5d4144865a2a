/*
 * Builds AlviVanRequestsViewModel from four scope lookups each time Koin runs this definition, and
 * ignores the parameters holder.
 */
package app.di3

import analytics2.AnalyticsCoroutineScope
import app.alvivan.AlviVanInteractor
import app.alvivan.AlviVanRequestsViewModel
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyRepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AlviVanRequestsViewModelFactory : Function2<Scope, ParametersHolder, AlviVanRequestsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AlviVanRequestsViewModel {
        // Each lookup passes a null qualifier and null parameters, so only the unqualified
        // definition of that type matches. A missing definition throws, and the view model is not
        // built.
        return AlviVanRequestsViewModel(scope.get<AlviVanInteractor>(null, null), scope.get<CurrencyRepositoryHolder>(null, null), scope.get<DispatcherHolder>(null, null), scope.get<AnalyticsCoroutineScope>(null, null))
    }
}
