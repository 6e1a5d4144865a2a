package app.di3

import analytics2.SendAnalyticsEvent
import app.kidaccount.KidAccountDeleteViewModel
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.signout.SignOutCompletely
import app.signup3.DeleteAdultAccount2
import app.signup3.DummySignUpServices

/**
 * There are four dependencies, resolved by type. SignOutCompletely is injected alongside
 * DeleteAdultAccount2 and DummySignUpServices.
 */
val DetailViewModelDefinition: KoinScope.(DefinitionParameters) -> KidAccountDeleteViewModel = { KidAccountDeleteViewModel(get<DeleteAdultAccount2>(), get<DummySignUpServices>(), get<SignOutCompletely>(), get<SendAnalyticsEvent>()) }
