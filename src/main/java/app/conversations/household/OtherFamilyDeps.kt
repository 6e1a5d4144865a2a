package app.conversations.household

import app.messaging3.GetAdultFamilyContactsInteractor
import app.signup3.FamilyMemberLoader
import domain.auth.interactor.GetCurrentAccountInteractor

/**
 * Bundles the three sources that OtherFamilyItemsFetch reads, so they can be passed as one
 * argument.
 */
class OtherFamilyDeps(
    val accountRepository: GetCurrentAccountInteractor,
    val familyRepository: FamilyMemberLoader,
    val contactsRepository: GetAdultFamilyContactsInteractor
)
