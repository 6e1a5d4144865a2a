/*
 * Sends the onboarding completed event with a flag for whether the adult skipped the picture step.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class SignUpFinishedLogger(
  private val interactor: RegistrationAnalyticsInteractor,
  private val finished: Boolean
) {

  suspend fun log() {
    interactor.analyticsRepository.sendEventWithPath(
      AnalyticsEvent.ONBOARDING_COMPLETED,
      AnalyticsParam.ONBOARDING_ADULT_SKIP_PICTURE,
      "$finished"
    )
  }
}
