/*
 * Builds HouseholdItemsBuilder from the current-account interactor, the sent VeldeLix invitation
 * lookup, FamilyMemberLoader, CreateContactCodes and GetAuthTokenInteractor, in constructor order.
 */
package app.di3

import app.conversations.household.HouseholdItemsBuilder
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.signup3.FamilyMemberLoader
import app.signup3.GetSentVeldeLixInvitation
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactCodes

/**
 * GetCurrentAccountInteractor and FamilyMemberLoader are also passed to OtherFamilyDeps.
 */
val SettingsFactoryDefinition: KoinScope.(DefinitionParameters) -> HouseholdItemsBuilder = { HouseholdItemsBuilder(get<GetCurrentAccountInteractor>(), get<GetSentVeldeLixInvitation>(), get<FamilyMemberLoader>(), get<CreateContactCodes>(), get<GetAuthTokenInteractor>()) }
