/*
 * Reports the MANAGE_SUBSCRIPTION_BENEFITS event through the subscription analytics scope, with
 * the subscription type parameter set to the enum constant name of the duration given at
 * construction.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.wallet.model.SubscriptionDuration

class ManageSubscriptionCancelLogger(
        private val interactor: SubscriptionAnalyticsScope,
        private val duration: SubscriptionDuration
) {

    /**
     * Each call sends one event, with no user-type lookup and no early return.
     */
    suspend fun logManageSubscriptionCancellationView() {
        interactor.analytics.sendEventWithPath(
                AnalyticsEvent.MANAGE_SUBSCRIPTION_BENEFITS,
                AnalyticsParam.SUBSCRIPTION_TYPE,
                duration.name
        )
    }
}
