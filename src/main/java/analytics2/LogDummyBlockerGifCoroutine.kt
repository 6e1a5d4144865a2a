/*
 * Sends the unlinked-blocker GIF event through the registration interactor's tracker. The user
 * type fixed at construction goes out under the action-button parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogDummyBlockerGifCoroutine(
    private val analytics: RegistrationAnalyticsInteractor,
    private val userType: AnalyticsValue
) {
    suspend operator fun invoke() {
        analytics.analyticsRepository.sendEventWithUserType(
            AnalyticsEvent.UNLINKED_BLOCKER_GIF,
            AnalyticsParam.ACTION_BUTTON,
            userType
        )
    }
}
