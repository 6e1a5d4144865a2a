package app.signup.family

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsCoroutineScope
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

class TransferCurrencyViewModel(
    internal val paymentRepository: PaymentProfileSource,
    internal val kidsSource: FamilyMemberLoader,
    internal val kidDetailSource: GetFamilyMember,
    internal val transferRepository: HouseholdRepositoryHolder,
    internal val requestRepository: WalletRepositoryHolder,
    internal val dispatchers: DispatcherHolder,
    internal val transactionRepository: AnalyticsCoroutineScope
) : ViewModel() {

    var transferArgs: TransferCurrencyArgs? = null
    /**
     * With 1, SendCurrencyJob makes a direct transfer. Any other value approves the request named
     * in transferArgs.
     */
    internal var sendStep = 1

    /**
     * Errors, messages and transfer results are all posted here.
     */
    internal val eventChannel = SingleLiveEvent<TransferCurrencyEvent>()
    internal val balance = MutableLiveData<Int?>()
    /**
     * kids holds every KID-role member loaded. kidsList is the selection that a transfer goes to.
     */
    internal var kids: List<FamilyMember> = emptyList()
    internal val kidsList = MutableLiveData<List<FamilyMember>?>()
    internal val amount = MutableLiveData(0)
    /**
     * Recomputed whenever kidsList or amount changes. SendCurrencyJob checks it against the
     * balance, and MakeTransferCollector deducts it.
     */
    internal val validationState = MediatorLiveData<Int?>()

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

}
