/*
 * Builds InvitationViewModel from six scope lookups. They list, approve and decline contact
 * invitations, load family members, read the current adult and send analytics.
 */
package app.di3

import app.elnedor.InvitationViewModel
import app.signup3.FamilyMemberLoader
import analytics2.SendAnalyticsEvent
import domain.auth.interactor.GetCurrentAdult
import invite.interactor.ApproveContactInvitationDeps
import invite.interactor.DeclineContactInvitation
import invite.interactor.GetContactInvitations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InvitationViewModelFactory : Function2<Scope, ParametersHolder, InvitationViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): InvitationViewModel {
        // Approval arrives as ApproveContactInvitationDeps rather than as a single interactor.
        // SelectFamilyMembersViewModelFactory requests the same FamilyMemberLoader and
        // GetCurrentAdult types.
        return InvitationViewModel(scope.get<GetContactInvitations>(null, null), scope.get<FamilyMemberLoader>(null, null), scope.get<GetCurrentAdult>(null, null), scope.get<ApproveContactInvitationDeps>(null, null), scope.get<DeclineContactInvitation>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
