/*
 * Reports a cancelled currency purchase as one event whose amount parameter is a decimal string,
 * so 50 is sent as "50".
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun WalletAnalyticsInteractor.logWalletCurrencyPurchaseCancel(amount: Int) =
    sender.sendEventWithPath(
        AnalyticsEvent.ZOONIE_PURCHASE_CANCEL,
        AnalyticsParam.ZOONIE_AMOUNT,
        amount.toString()
    )
