package purchase2

import ai.brarelio.ar.g
import android.app.Activity
import app.callbacks2.ViewTypeMapper
import app.ui.helpers.PurchasableCurrencyItem
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.withContext
import uistate.UiState

class PurchaseItemLambda(
    private val viewModel: PurchaseCurrencyViewModel,
    private val item: PurchasableCurrencyItem,
    private val activity: Activity

) {
    /**
     * Order matters: tracking start, then Loading, then the purchase. On success, dataLoader is
     * reset before Success is posted.
     */
    suspend operator fun invoke() {
        val walletRepository = viewModel.walletRepository
        val amount = item.amount
        withContext(walletRepository.dispatcher()) {
            walletRepository.trackPurchaseStart(amount)
        }
        viewModel.uiState.k(UiState.Loading)
        val result =
            withContext(viewModel.repository.defaultDispatcher) {
                viewModel.purchaseUseCase(activity, item.productSku)
            }
        if (result is Resource.Success<*>) {
            withContext(walletRepository.dispatcher()) {
                walletRepository.trackPurchaseSuccess(
                    amount
                )
            }
            viewModel.dataLoader.reset()
            viewModel.uiState.k(UiState.Success)
        } else if (result is Resource.ApiError) {
            // A code matching no status falls back to the first status
            var status = 0
            // The search stops at the first status whose code equals result.code.
            for (value in g._values()) {
                if (g.c(value) == result.code) {
                    status = value
                    break
                }
            }
            // Ordinal 1 counts as a cancellation: it is tracked as cancel and shown as Cancelled,
            // not as an error.
            when (ViewTypeMapper.ordinalOf(if (status == 0) 1 else status)) {
                1 -> {
                    withContext(walletRepository.dispatcher()) {
                        walletRepository.trackPurchaseCancel(
                            amount
                        )
                    }
                    viewModel.uiState.k(UiState.Cancelled)
                }

                else -> {
                    withContext(walletRepository.dispatcher()) {
                        walletRepository.trackPurchaseError(
                            amount
                        )
                    }
                    viewModel.uiState.k(
                        UiState.Error(
                            AppUtils.getErrorMessage(result),
                            result.message
                        )
                    )
                }
            }
        } else {
            // Non-API failures skip trackPurchaseError and pass no message.
            viewModel.uiState.k(
                UiState.Error(
                    AppUtils.getErrorMessage(result),
                    null
                )
            )
        }
    }
}
