/*
 * Records a successful subscription purchase and sends the duration's name as the
 * subscription-type parameter. It extends SubscriptionAnalyticsScope so that it can reach that
 * scope's tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.wallet.model.SubscriptionDuration

suspend fun SubscriptionAnalyticsScope.subscriptionPurchaseSuccessSuspend(
    subscriptionDuration: SubscriptionDuration,
) {
    analytics.sendEventWithPath(
        AnalyticsEvent.SUBSCRIPTION_PURCHASE_SUCCESS,
        AnalyticsParam.SUBSCRIPTION_TYPE,
        subscriptionDuration.name)
}
