/*
 * Logs a transfer of currency to kids with the transferred amount and the number of kids, using
 * the wallet interactor's sender.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogWalletCurrencyTransfer(
    private val interactor: WalletAnalyticsInteractor,
    private val zoonieAmount: Int,
    private val totalKids: Int
) {
    /**
     * The amount is sent as a String while the kid count stays an Int, so the two values reach the
     * sender as different types.
     */
    suspend operator fun invoke() = interactor.sender.sendEventWithParams(
        AnalyticsEvent.ZOONIE_TRANSFER,
        listOf(
            AnalyticsParam.ZOONIE_AMOUNT to zoonieAmount.toString(),
            AnalyticsParam.TOTAL_KIDS to totalKids
        )
    )
}
