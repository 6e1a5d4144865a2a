/*
 * Sends a currency request event with the requested amount, as decimal text, under the amount
 * parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun WalletAnalyticsInteractor.WalletCurrencyRequestContinuation(amount: Int) {
    sender.sendEventWithPath(
        AnalyticsEvent.ZOONIE_REQUEST,
        AnalyticsParam.ZOONIE_AMOUNT,
        amount.toString()
    )
}
