/*
 * Holds the state of the currency transfer screen and hands each action to a one-shot job class
 * that reads and writes its internal fields. The balance, the selected kids and the entered amount
 * live in LiveData. validationState merges the selected kids and the amount through two observers,
 * and eventChannel carries one-time results to the UI. The load methods suspend, so they must be
 * called from a coroutine, while sendCurrency launches its own coroutine in viewModelScope.
 */
package app.signup.family

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.WalletAnalyticsInteractor
import app.signup3.FamilyMemberLoader
import app.signup3.GetFamilyMember
import app.ui.SingleLiveEvent
import app.ui.ValidationSourceObserver
import app.videocall2.DispatcherHolder
import app.wallet.HouseholdRepositoryHolder
import app.wallet.PaymentProfileSource
import app.wallet.WalletRepositoryHolder
import app.wallet.transfer.TransferCurrencyEvent
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.navigation.TransferCurrencyArgs
import com.telvero.android.wallet.userselector.model.SelectableUser
import kotlinx.coroutines.launch

class TransferCurrencyViewModel(
    internal val paymentRepository: PaymentProfileSource,
    internal val kidsSource: FamilyMemberLoader,
    internal val kidDetailSource: GetFamilyMember,
    internal val transferRepository: HouseholdRepositoryHolder,
    internal val requestRepository: WalletRepositoryHolder,
    internal val dispatchers: DispatcherHolder,
    internal val transactionRepository: WalletAnalyticsInteractor
) : ViewModel() {

    /**
     * Its requestId names the request that is approved when sendStep is not 1.
     */
    var transferArgs: TransferCurrencyArgs? = null
    /**
     * Starts at 1; SendCurrencyJob branches on this value.
     */
    internal var sendStep = 1

    internal val eventChannel = SingleLiveEvent<TransferCurrencyEvent>()
    internal val balance = MutableLiveData<Int?>()
    /**
     * The full pool filled by loadKids; kidsList holds the selected subset of it.
     */
    internal var kids: List<FamilyMember> = emptyList()
    @JvmField
    internal val kidsList = MutableLiveData<List<FamilyMember>?>()
    internal val amount = MutableLiveData(0)
    internal val validationState = MediatorLiveData<Int?>()

    /**
     * Both sources are registered at construction, so their observers run whenever kidsList or
     * amount changes while validationState is observed.
     */
    init {
        validationState.addSource(
            kidsList,
            ValidationSourceObserver(validationState, this, 1)
        )
        validationState.addSource(
            amount,
            FamilyAmountObserver(validationState, this)
        )
    }

    /** Loads the wallet balance into [balance]. */
    suspend fun loadBalance() = FetchBalanceJob(this).run()

    /** Loads the family's kids that the picker offers. */
    suspend fun loadKids() = FetchKidsJob(this).run()

    /** Loads the kid whose request is answered and selects only that kid. */
    suspend fun loadKidById(kidId: Int) = FetchKidByIdJob(this, kidId).run()

    fun onAmountChanged(newAmount: Int) {
        amount.value = newAmount
    }

    /** Selects the kids the picker confirmed, in the order of [kids]. */
    fun onUsersSelected(users: List<SelectableUser>) {
        val ids = users.map { it.id }
        // Ids with no match in kids are dropped; for example, ids [3, 1] over kids [1, 2, 3]
        // select [1, 3].
        kidsList.value = kids.filter { it.id in ids }
    }

    /** Sends the amount to each selected kid, or approves the request being answered. */
    fun sendCurrency() {
        viewModelScope.launch { SendCurrencyJob(this@TransferCurrencyViewModel).run() }
    }
}
