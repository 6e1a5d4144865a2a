/*
 * Builds VeldeLixInvitationsViewModel from the GetVeldeLixInvitations loader and the analytics
 * sender in the scope.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.elnedor.VeldeLixInvitationsViewModel
import app.signup3.GetVeldeLixInvitations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VeldeLixInvitationsViewModelFactory : Function2<Scope, ParametersHolder, VeldeLixInvitationsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): VeldeLixInvitationsViewModel {
        // Both lookups are unqualified and run on every invoke. Any parameters passed to the
        // definition are dropped.
        return VeldeLixInvitationsViewModel(scope.get<GetVeldeLixInvitations>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
