/*
 * Starts two separate coroutines in the view model's scope: purchaseCompanionCoroutine with the
 * companion id, and logItemPurchasedAnalyticsCoroutine with its name. Their order is not fixed,
 * and the analytics call neither waits for nor depends on the purchase result.
 */
package app.companion2

import androidx.lifecycle.viewModelScope
import com.telvero.android.marketplace.model.MarketplaceArgs
import kotlinx.coroutines.launch

class RequestCompanionDataAction(
    private val fragment: CompanionDetailsFragment,
    private val args: MarketplaceArgs.MarketplaceCompanionArgs
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            purchaseCompanionCoroutine(
                viewModel,
                args.id
            )
        }
        viewModel.viewModelScope.launch {
            logItemPurchasedAnalyticsCoroutine(
                viewModel,
                args.name
            )
        }
    }
}
