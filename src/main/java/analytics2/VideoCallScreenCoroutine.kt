package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

/**
 * Logs a screen view of a call screen, tagged with the user type (child or adult).
 */
class VideoCallScreenCoroutine(
    private val interactor: VideoCallAnalyticsInteractor,
    private val screenName: String,
    private val isKid: Boolean
) {
    suspend operator fun invoke() {
        val userType = if (isKid) AnalyticsValue.USER_TYPE_CHILD else AnalyticsValue.USER_TYPE_ADULT
        interactor.analytics.sendEventWithParams(
            AnalyticsEvent.SCREEN_VIEW,
            listOf(
                AnalyticsParam.SCREEN_NAME to screenName,
                AnalyticsParam.USER_TYPE to userType.toString().lowercase()
            )
        )
    }
}
