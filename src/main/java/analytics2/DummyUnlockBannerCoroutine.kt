package analytics2

import app.analytics2.AnalyticsEvent

/**
 * Logs a tap on the dummy home's unlock banner.
 */
class DummyUnlockBannerCoroutine(
    private val interactor: RegistrationAnalyticsInteractor
) {
    /**
     * Sends this event alone, with no parameters, once per call.
     */
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.UNLINKED_UNLOCK_BANNER)
    }
}
