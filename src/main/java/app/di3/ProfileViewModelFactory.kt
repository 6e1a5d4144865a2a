/*
 * Builds ContactDetailsViewModel for appModule from seven bindings resolved out of the Koin scope;
 * any ParametersHolder values are ignored.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.contact.details.GetConnectionItem
import app.contact.details.ContactDetailsViewModel
import domain.auth.interactor.GetCurrentAccountInteractor
import app.messaging3.DeleteContactInteractor
import app.messaging3.ChatFlowHolder
import app.messaging3.UpdateNicknameInteractor
import invite.interactor.CreateContactInvitation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each argument is matched to its binding by the type in get<T>(), not by the parameter name, so
 * changing a parameter's declared type means changing the type argument here to match.
 */
val ProfileViewModelFactory: Scope.(ParametersHolder) -> ContactDetailsViewModel = {
        _: ParametersHolder ->
    ContactDetailsViewModel(
        contactRepository = get<GetCurrentAccountInteractor>(),
        connectionsUseCase = get<GetConnectionItem>(),
        contactDetailsUseCase = get<DeleteContactInteractor>(),
        contactLookupUseCase = get<ChatFlowHolder>(),
        analytics = get<CreateContactInvitation>(),
        messageSettings = get<UpdateNicknameInteractor>(),
        conversationRouter = get<SendAnalyticsEvent>(),
    )
}
