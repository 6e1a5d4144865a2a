/*
 * Reports a failed currency purchase as one event whose amount parameter is a decimal string, so
 * -5 is sent as "-5".
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun WalletAnalyticsInteractor.logWalletCurrencyPurchaseError(amount: Int) =
    sender.sendEventWithPath(
        AnalyticsEvent.ZOONIE_PURCHASE_ERROR,
        AnalyticsParam.ZOONIE_AMOUNT,
        amount.toString()
    )
