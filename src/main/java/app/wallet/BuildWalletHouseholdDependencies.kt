/*
 * Groups the current-account, family, single-profile and multi-profile sources used to build the
 * wallet household.
 */
package app.wallet

import app.signup3.FamilyMemberLoader
import domain.auth.interactor.GetCurrentAccountInteractor

class BuildWalletHouseholdDependencies(
    val paymentRepository: GetCurrentAccountInteractor,
    val familyRepository: FamilyMemberLoader,
    val accountRepository: PaymentProfileSource,
    val currencyRepository: PaymentProfilesRepositoryHolder
)
