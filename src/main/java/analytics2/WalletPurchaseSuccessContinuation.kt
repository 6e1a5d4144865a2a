/*
 * Sends a purchase-success event with the purchased amount, as decimal text, under the amount
 * parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun WalletAnalyticsInteractor.WalletPurchaseSuccessContinuation(amount: Int) {
    sender.sendEventWithPath(
        AnalyticsEvent.ZOONIE_PURCHASE_SUCCESS,
        AnalyticsParam.ZOONIE_AMOUNT,
        amount.toString()
    )
}
