/*
 * Picks the next purchase step for each boolean emitted by EligibilityFlow over the account flow.
 * The step is one of four: close the wallet, route by account type when the balance is short, ask
 * for confirmation, or launch CaptureMode.
 */
package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import app.marketplace.EligibilityFlow
import app.ui.event.WalletEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

suspend fun GarraNoDetailsViewModel.PurchaseFaceFilterLambda(suppressConfirm: Boolean) {
    val accountFlow: Flow<Resource<Account>> = eligibilityHolder.client.executeWithFlow(false)
    val flow = EligibilityFlow(accountFlow)
        .flowOn(dispatcherHolder.defaultDispatcher)
    flow.collect(FlowCollector { eligible ->
        if (!eligible && args.finalPrice != 0) {
            eventState.value = WalletEvent.OnWalletClosed
            return@FlowCollector
        }
        // Not enough zoonies: the next screen depends on the account type
        if (args.finalPrice > 0 && (zoonyBalance.value ?: 0) < args.finalPrice) {
            resolveAccountType()
            return@FlowCollector
        }
        // When suppressConfirm is true, this step is skipped and the flow goes straight to
        // CaptureMode.
        if (args.finalPrice > 0 && !suppressConfirm) {
            eventState.value = WalletEvent.OpenConfirmationPurchase(args.finalPrice.toString())
            return@FlowCollector
        }
        // CaptureMode runs in its own coroutine, so collection does not wait for it.
        viewModelScope.launch { CaptureMode() }
    })
}
