/*
 * Runs one currency purchase for a view model. It logs the start, shows Loading and calls the
 * purchase use case on the default dispatcher. On success it logs that, resets the payment profile
 * source and sets Navigate. An ApiError is mapped to a PurchasesErrorCode by its code: ordinal 1
 * logs a cancel and sets Other, and any other code logs an error and sets Error with the API
 * message. Any other result sets Error without a message.
 */
package purchase2

import com.revenuecat.purchases.PurchasesErrorCode
import android.app.Activity
import app.ui.helpers.PurchasableCurrencyItem
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.withContext
import analytics2.WalletPurchaseStartContinuation
import analytics2.WalletPurchaseSuccessContinuation
import analytics2.logWalletCurrencyPurchaseCancel
import analytics2.logWalletCurrencyPurchaseError
import purchaseui.PurchaseUiState as UiState

class PurchaseItemLambda(
    private val viewModel: PurchaseCurrencyViewModel,
    private val item: PurchasableCurrencyItem,
    private val activity: Activity

) {
    suspend operator fun invoke() {
        val walletRepository = viewModel.walletRepository
        val amount = item.amount
        // Each analytics call switches to walletRepository's context and completes before the
        // purchase flow continues.
        withContext(walletRepository.coroutineContext) {
            walletRepository.WalletPurchaseStartContinuation(amount)
        }
        viewModel.uiState.setValue(UiState.Loading)
        val result =
            withContext(viewModel.repository.defaultDispatcher) {
                viewModel.purchaseUseCase(activity, item.sku)
            }
        if (result is Resource.Success<*>) {
            withContext(walletRepository.coroutineContext) {
                walletRepository.WalletPurchaseSuccessContinuation(
                    amount
                )
            }
            viewModel.dataLoader.reset()
            viewModel.uiState.setValue(UiState.Navigate)
        } else if (result is Resource.ApiError) {
            // A code matching no status falls back to the first status
            var status = PurchasesErrorCode.values().first()
            // A linear search by code. If result.code equals the third constant's code, status
            // becomes that constant, and if nothing matches, the first constant stays.
            for (value in PurchasesErrorCode.values()) {
                if (value.code == result.code) {
                    status = value
                    break
                }
            }
            // Branches on the ordinal rather than the constant, so reordering the enum would
            // change which code counts as a cancel.
            when (status.ordinal) {
                1 -> {
                    withContext(walletRepository.coroutineContext) {
                        walletRepository.logWalletCurrencyPurchaseCancel(
                            amount
                        )
                    }
                    viewModel.uiState.setValue(UiState.Other)
                }

                else -> {
                    withContext(walletRepository.coroutineContext) {
                        walletRepository.logWalletCurrencyPurchaseError(
                            amount
                        )
                    }
                    viewModel.uiState.setValue(
                        UiState.Error(
                            AppUtils.getErrorMessage(result),
                            result.message
                        )
                    )
                }
            }
        } else {
            viewModel.uiState.setValue(
                UiState.Error(
                    AppUtils.getErrorMessage(result),
                    null
                )
            )
        }
    }
}
