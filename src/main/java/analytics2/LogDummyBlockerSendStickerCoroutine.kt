/*
 * Sends the unlinked-blocker send-sticker event through the registration interactor's tracker,
 * tagged with the constructor's user type under the action-button parameter. It differs from the
 * GIF logger only in the event.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogDummyBlockerSendStickerCoroutine(
    private val analytics: RegistrationAnalyticsInteractor,
    private val userType: AnalyticsValue
) {
    suspend operator fun invoke() {
        analytics.analyticsRepository.sendEventWithUserType(
            AnalyticsEvent.UNLINKED_BLOCKER_SEND_STICKER,
            AnalyticsParam.ACTION_BUTTON,
            userType
        )
    }

}
