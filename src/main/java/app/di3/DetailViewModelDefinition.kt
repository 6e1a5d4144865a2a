package app.di3

import analytics2.SendAnalyticsEvent
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.signout.SignOutCompletely
import app.signup3.DeleteAdultAccount
import app.signup3.DummySignUpServices
import lanlebex.ProfileLanleBexViewModel

/**
 * There are four dependencies, resolved by type. SignOutCompletely is injected alongside
 * DeleteAdultAccount and DummySignUpServices.
 */
val DetailViewModelDefinition: KoinScope.(DefinitionParameters) -> ProfileLanleBexViewModel = { ProfileLanleBexViewModel(get<DeleteAdultAccount>(), get<DummySignUpServices>(), get<SignOutCompletely>(), get<SendAnalyticsEvent>()) }
