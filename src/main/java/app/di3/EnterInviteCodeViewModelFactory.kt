/*
 * Creates EnterInviteCodeViewModel from the contact-code interactor, the analytics sender and the
 * current-account interactor.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.invitation.code.EnterInviteCodeViewModel
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.GetContactCodes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnterInviteCodeViewModelFactory : Function2<Scope, ParametersHolder, EnterInviteCodeViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): EnterInviteCodeViewModel {
        // The argument order follows the constructor: GetContactCodes first, then
        // SendAnalyticsEvent, then GetCurrentAccountInteractor. Each resolves without a qualifier
        // or parameters.
        return EnterInviteCodeViewModel(scope.get<GetContactCodes>(null, null), scope.get<SendAnalyticsEvent>(null, null), scope.get<GetCurrentAccountInteractor>(null, null))
    }
}
