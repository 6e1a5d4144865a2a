/*
 * Decides what a purchase attempt does for each eligibility value emitted: open the wallet, run
 * the child-account check, ask for confirmation, or complete the purchase. Upstream work runs on
 * the default dispatcher while collection stays in viewModelScope.
 */
package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import app.marketplace.EligibilityFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import wallet.event.OpenWalletEvent

internal fun WallpaperDetailsViewModel.purchase(forcePurchase: Boolean) {
    viewModelScope.launch {
        walletRepository.client.executeWithFlow(false)
            .let(::EligibilityFlow)
            .flowOn(dispatchers.defaultDispatcher)
            .collect { sufficientFunds ->
                when {
                    !sufficientFunds && arguments.finalPrice != 0 -> dialogEvents.value = OpenWalletEvent.OpenWalletDefault
                    else -> {
                        // An unset balance counts as 0, so a price of 50 with no balance loaded
                        // yet goes to the child-account check.
                        val balanced = walletBalance.value ?: 0
                        when {
                            arguments.finalPrice > 0 && balanced < arguments.finalPrice -> checkIsChildAccount()
                            // Example: price 50, balance 80 and forcePurchase false asks for
                            // confirmation with "50"; the same call with forcePurchase true
                            // completes the purchase.
                            arguments.finalPrice > 0 && !forcePurchase -> {
                                dialogEvents.value = OpenWalletEvent.OpenConfirmationPurchase(arguments.finalPrice.toString())
                            }
                            else -> viewModelScope.launch { CompletePurchaseCoroutine(this@purchase).completePurchase() }
                        }
                    }
                }
            }
    }
}
