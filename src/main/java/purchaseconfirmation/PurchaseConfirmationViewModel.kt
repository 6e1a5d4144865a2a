package purchaseconfirmation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * View model of the confirmation shown after coins were bought: the wallet balance after the
 * purchase, and a refresh of the wallet when the user leaves for the marketplace.
 */
class PurchaseConfirmationViewModel(
    private val paymentRepository: PaymentProfileSource
) : ViewModel() {
    val balance = MutableLiveData<Int>()

    init {
        viewModelScope.launch {
            paymentRepository.paymentProfile().flowOn(Dispatchers.IO).collect { result ->
                if (result is Resource.Success) balance.value = result.data.balance
            }
        }
    }

    /** Asks the wallet to load its balance again, so other screens show the new coins. */
    fun refreshBalance() {
        paymentRepository.reset()
    }
}
