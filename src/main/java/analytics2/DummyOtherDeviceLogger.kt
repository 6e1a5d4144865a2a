/*
 * Reports the unlinked other-device event, with no parameters, through the registration analytics
 * repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class DummyOtherDeviceLogger(
  private val interactor: RegistrationAnalyticsInteractor
) {

  suspend fun log() {
    interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.UNLINKED_OTHER_DEVICE)
  }
}
