/*
 * Builds SelectFamilyMembersViewModel from the family member loader, the current-adult reader, the
 * invitation creator and the analytics sender.
 */
package app.di3

import app.invitation.code.SelectFamilyMembersViewModel
import domain.auth.interactor.GetCurrentAdult
import invite.interactor.CreateContactInvitation
import analytics2.SendAnalyticsEvent
import app.signup3.FamilyMemberLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectFamilyMembersViewModelFactory : Function2<Scope, ParametersHolder, SelectFamilyMembersViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SelectFamilyMembersViewModel {
        // Uses the same loader and current-adult types as InvitationViewModelFactory, but pairs
        // them with CreateContactInvitation instead of the approve and decline lookups.
        return SelectFamilyMembersViewModel(scope.get<FamilyMemberLoader>(null, null), scope.get<GetCurrentAdult>(null, null), scope.get<CreateContactInvitation>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
