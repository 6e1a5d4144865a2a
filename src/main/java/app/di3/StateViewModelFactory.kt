/*
 * Builds FamilyMemberPickerViewModel for appModule from four bindings looked up by explicit type,
 * such as FamilyMemberLoader and CreateContactCodes; parameters passed by the caller are
 * discarded.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.signup3.FamilyMemberLoader
import domain.auth.interactor.GetCurrentAdult
import invitation.FamilyMemberPickerViewModel
import invite.interactor.CreateContactCodes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val StateViewModelFactory: Scope.(ParametersHolder) -> FamilyMemberPickerViewModel = {
        _: ParametersHolder ->
    FamilyMemberPickerViewModel(
        accountRepository = get<FamilyMemberLoader>(),
        adultRepository = get<GetCurrentAdult>(),
        inviteRepository = get<CreateContactCodes>(),
        inviteApi = get<SendAnalyticsEvent>(),
    )
}
