/*
 * Sends a purchase-start event with the amount, as decimal text, under the amount parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun WalletAnalyticsInteractor.WalletPurchaseStartContinuation(amount: Int) {
    sender.sendEventWithPath(
        AnalyticsEvent.ZOONIE_PURCHASE_START,
        AnalyticsParam.ZOONIE_AMOUNT,
        amount.toString()
    )
}
