/*
 * Builds KidSendInvitationViewModel from the CreateContactInvitation interactor, the
 * current-account interactor and the analytics sender.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.invitation.code.KidSendInvitationViewModel
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactInvitation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KidSendInvitationViewModelFactory : Function2<Scope, ParametersHolder, KidSendInvitationViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): KidSendInvitationViewModel {
        // SelectFamilyMembersViewModelFactory also requests CreateContactInvitation, and both go
        // through the same unqualified definition of that type.
        return KidSendInvitationViewModel(scope.get<CreateContactInvitation>(null, null), scope.get<GetCurrentAccountInteractor>(null, null), scope.get<SendAnalyticsEvent>(null, null))
    }
}
