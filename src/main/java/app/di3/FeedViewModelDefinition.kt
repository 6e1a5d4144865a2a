/*
 * Builds DummyHomeViewModel by resolving ten dependencies by type and passing them positionally,
 * so the get calls must stay in the constructor's parameter order.
 */
package app.di3

import analytics2.RegistrationAnalyticsInteractor
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import app.companions3.GetCompanions
import app.companions3.GetScheduledPublicationsInteractor
import conversations.ConversationsViewModelDeps
import conversations.dummy.DummyHomeViewModel
import domain.auth.interactor.ClearDummyAuthTokenInteractor
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import domain.auth.interactor.SaveDummyAuthToken

/**
 * Seven of the ten lookups appear only in this definition. GetCurrentAccountInteractor,
 * GetAuthTokenInteractor and RegistrationAnalyticsInteractor are also requested by other
 * definitions in this package.
 */
val FeedViewModelDefinition: KoinScope.(DefinitionParameters) -> DummyHomeViewModel = { DummyHomeViewModel(get<GetCurrentAccountInteractor>(), get<ConversationsViewModelDeps>(), get<RegistrationAnalyticsInteractor>(), get<GetCompanions>(), get<GetAuthTokenInteractor>(), get<SaveDummyAuthToken>(), get<GetScheduledPublicationsInteractor>(), get<ClearDummyAuthTokenInteractor>(), get<FirebaseTokenProvider>(), get<AddDeviceInteractor>()) }
