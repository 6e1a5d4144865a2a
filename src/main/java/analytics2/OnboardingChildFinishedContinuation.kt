/*
 * Sends the onboarding-child-finished event, with no parameters, through the registration
 * interactor's analytics repository as a suspend lambda over a CoroutineScope.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

internal class OnboardingChildFinishedContinuation(
  val interactor: RegistrationAnalyticsInteractor
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      this.interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_CHILD_FINISHED)
  }
}
