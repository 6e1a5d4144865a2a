/*
 * Sends the bare PLG_ACCESS event, with no parameters, through the registration analytics
 * repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class LogPlgAccessContinuation(
    private val interactor: RegistrationAnalyticsInteractor,
) {
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.PLG_ACCESS)
    }
}
