/*
 * Copies each successful payment-profile balance into walletBalance, and ignores failures. Because
 * collect is used, the call suspends for as long as the flow keeps emitting.
 */
package app.wallpaper.purchased

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn

internal class WalletBalanceCoroutine(private val viewModel: WallpaperDetailsViewModel) {

    suspend fun getCurrentWalletBalance() {
        viewModel.balanceUpdates.paymentProfile().flowOn(viewModel.dispatchers.ioDispatcher).collect { result ->
            when (result) {
                is Resource.Success -> viewModel.walletBalance.value = result.value.balance
                else -> {}
            }
        }
    }
}
