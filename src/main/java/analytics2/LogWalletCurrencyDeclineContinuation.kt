/*
 * Reports a declined currency request, sending only the amount as a decimal string.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun WalletAnalyticsInteractor.logWalletCurrencyDeclineContinuation(amount: Int) {
    sender.sendEventWithPath(AnalyticsEvent.ZOONIE_DECLINE, AnalyticsParam.ZOONIE_AMOUNT, "$amount")
}
