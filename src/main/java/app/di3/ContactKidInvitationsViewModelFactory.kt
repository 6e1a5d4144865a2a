/*
 * Wires ContactKidInvitationsViewModel with the interactors that list, approve and decline kid
 * contact invitations, plus the analytics sender, all taken from the Koin scope.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.elnedor.ContactKidInvitationsViewModel
import invite.interactor.ApproveKidContactInvitation
import invite.interactor.DeclineKidContactInvitation
import invite.interactor.GetAllKidsContactInvitations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactKidInvitationsViewModelFactory : Function2<Scope, ParametersHolder, ContactKidInvitationsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ContactKidInvitationsViewModel {
        // The order matches the constructor. Every type argument is explicit and distinct, so
        // swapping two lookups fails to compile instead of injecting the wrong object.
        return ContactKidInvitationsViewModel(scope.get<GetAllKidsContactInvitations>(null, null), scope.get<ApproveKidContactInvitation>(null, null), scope.get<DeclineKidContactInvitation>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
