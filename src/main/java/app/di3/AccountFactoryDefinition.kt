/*
 * Supplies OtherFamilyDeps from the current-account interactor, FamilyMemberLoader and the adult
 * family contacts interactor, each looked up by type in the receiver scope.
 */
package app.di3

import app.conversations.household.OtherFamilyDeps
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.messaging3.GetAdultFamilyContactsInteractor
import app.signup3.FamilyMemberLoader
import domain.auth.interactor.GetCurrentAccountInteractor

val AccountFactoryDefinition: KoinScope.(DefinitionParameters) -> OtherFamilyDeps = { OtherFamilyDeps(get<GetCurrentAccountInteractor>(), get<FamilyMemberLoader>(), get<GetAdultFamilyContactsInteractor>()) }
