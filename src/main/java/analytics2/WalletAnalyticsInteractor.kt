package analytics2

import app.ui.StickerCategory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Wallet and coin analytics events: purchases, requests, approvals, declines and transfers.
 */
class WalletAnalyticsInteractor(
    val sender: SendAnalyticsEvent
) : CoroutineScope {

    // A fresh context is built on every access; sends run on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(WalletAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO

    fun logWalletCurrencyDecline(amount: Int) = launch { logWalletCurrencyDeclineContinuation(amount) }

    fun logWalletCurrencyApproval(amount: Int, stickerCategory: StickerCategory?) =
        launch { logWalletCurrencyApprovalContinuation(amount, stickerCategory) }

    fun logWalletCurrencyTransfer(amount: Int, kidsCount: Int) =
        launch { LogWalletCurrencyTransfer(this@WalletAnalyticsInteractor, amount, kidsCount)() }
}
