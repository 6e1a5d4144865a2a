/*
 * Reports the manage-subscription view event with a single parameter, the subscription type, which
 * is the enum constant name of the duration passed to the constructor.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.wallet.model.SubscriptionDuration

class ManageSubscriptionViewLogger(
        private val interactor: SubscriptionAnalyticsScope,
        private val duration: SubscriptionDuration
) {

    suspend fun logManageSubscriptionView() {
        interactor.analytics.sendEventWithPath(
                AnalyticsEvent.MANAGE_SUBSCRIPTION_VIEW,
                AnalyticsParam.SUBSCRIPTION_TYPE,
                duration.name
        )
    }
}
