/*
 * Builds the wallet household list: the current account's entry, then one entry per kid in the
 * family. The account and family loads run concurrently, and if either fails the list comes back
 * empty. Two payment flows are then collected in turn, each through a collector that appends to
 * the shared result list. Because the account flow is collected first, the account entry comes
 * before the kid entries.
 */
package app.wallet

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.domain.wallet.model.PaymentProfilesResponse
import com.telvero.android.domain.wallet.model.WalletHouseholdMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class BuildWalletHouseholdContinuation(private val deps: BuildWalletHouseholdDependencies) {
    suspend operator fun invoke(): ArrayList<WalletHouseholdMember> {
        return coroutineScope {
            val resultList = ArrayList<WalletHouseholdMember>()

            // Both loads start at once; since coroutineScope waits for its children, an early
            // empty return still waits for the family load to finish.
            val defCurrentAccount = async {
                deps.paymentRepository.getCurrentAccount(false)
            }
            val defFamily = async {
                deps.familyRepository.loadFamilyMembers()
            }

            val currentAccountResource = defCurrentAccount.await()
            if (currentAccountResource !is Resource.Success) {
                return@coroutineScope resultList
            }
            val currentAccount = currentAccountResource.value

            val familyResource = defFamily.await()
            if (familyResource !is Resource.Success) {
                return@coroutineScope resultList
            }

            // Keeps only kid members and drops the current account, so the account is never listed
            // a second time as a kid.
            val familyMembers = familyResource.value.filter {
                it.id != currentAccount.id && it.role == FamilyMember.Role.KID
            }

            // flowOn moves only the upstream to IO; collection, and so every append to resultList,
            // stays in this coroutine's context.
            deps.accountRepository.paymentProfile()
                .flowOn(Dispatchers.IO)
                .collect(AccountMemberCollector(resultList, currentAccount))

            deps.currencyRepository.repository.fetchPaymentProfile()
                .flowOn(Dispatchers.IO)
                .collect(FamilyMemberCollector(familyMembers, resultList))

            return@coroutineScope resultList
        }
    }

    /**
     * Each successful profile emission appends one current-account entry marked true; failed
     * emissions add nothing.
     */
    class AccountMemberCollector(
        private val resultList: ArrayList<WalletHouseholdMember>,
        private val currentAccount: Account
    ) : FlowCollector<Resource<PaymentProfile>> {
        override suspend fun emit(value: Resource<PaymentProfile>) {
            when (value) {
                !is Resource.Success -> {}
                is Resource.Success -> {
                    val member = WalletHouseholdMember(
                        currentAccount.id,
                        currentAccount.firstName,
                        AppUtils.getThumbnailUrl(currentAccount.profilePicture?.id),
                        value.value.balance.toString(),
                        value.value.subscriptionTier,
                        true
                    )
                    resultList.add(member)
                }
            }
        }
    }

    class FamilyMemberCollector(
        private val familyMembers: List<FamilyMember>,
        private val resultList: ArrayList<WalletHouseholdMember>
    ) : FlowCollector<Resource<PaymentProfilesResponse>> {
        /**
         * For each successful emission, appends one entry per filtered kid, in order and marked
         * false, preferring the nickname over the first name.
         */
        override suspend fun emit(value: Resource<PaymentProfilesResponse>) {
            when (value) {
                !is Resource.Success -> {}
                is Resource.Success -> {
                    familyMembers.forEach { member ->
                        val profile = value.value.currencyProfiles.find { it.userID == member.id }
                        val wallet = WalletHouseholdMember(
                            member.id,
                            member.nickname ?: member.firstName,
                            AppUtils.getThumbnailUrl(member.profilePicture?.id),
                            profile?.let { it.balance.toString() } ?: "0",
                            profile?.subscriptionTier ?: 0,
                            false
                        )
                        resultList.add(wallet)
                    }
                }
            }
        }
    }
}
