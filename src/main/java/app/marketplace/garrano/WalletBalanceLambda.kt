package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

suspend fun GarraNoDetailsViewModel.WalletBalanceLambda(scope: CoroutineScope) {
    // Each refresh event launches another balance fetch while scope is active.
    paymentProfileSource.refreshEvents().observe(scope) {
        viewModelScope.launch { fetchWalletBalance() }
    }
}

/**
 * Reads the current payment profile and shows its balance; a failed read leaves the last one.
 */
suspend fun GarraNoDetailsViewModel.fetchWalletBalance() {
    paymentProfileSource.paymentProfile().flowOn(dispatcherHolder.ioDispatcher).collect {
        if (it is Resource.Success) zoonyBalance.value = it.value.balance
    }
}
