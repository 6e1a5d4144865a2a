package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

/**
 * Logs the answer to the unlock-on-this-device prompt: which button was pressed.
 */
class DummySameDeviceAnalyticsCoroutine(
    private val interactor: RegistrationAnalyticsInteractor,
    private val analyticsValue: AnalyticsValue,
) {
    suspend operator fun invoke() {
        // The same ACTION_BUTTON parameter as the blocker events; the event name tells them apart.
        interactor.analyticsRepository.sendEventWithUserType(
            AnalyticsEvent.UNLINKED_SAME_DEVICE,
            AnalyticsParam.ACTION_BUTTON,
            analyticsValue
        )
    }
}
