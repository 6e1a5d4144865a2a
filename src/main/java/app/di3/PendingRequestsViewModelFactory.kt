/*
 * Builds PendingRequestsViewModel from a PendingRequestsDependencies value and the analytics
 * sender, both resolved from the Koin scope.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import pendingrequests.PendingRequestsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pendingrequests.PendingRequestsDependencies

object PendingRequestsViewModelFactory : Function2<Scope, ParametersHolder, PendingRequestsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): PendingRequestsViewModel {
        // The parameters are ignored, and each invoke asks the scope again for both types.
        return PendingRequestsViewModel(scope.get<PendingRequestsDependencies>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
