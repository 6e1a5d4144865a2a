/*
 * Sends the onboarding child-avatar event as a suspend lambda, passing the avatar string as its
 * single avatar parameter through the registration interactor's analytics repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlinx.coroutines.CoroutineScope

internal class OnboardingChildAvatarContinuation(
  val interactor: RegistrationAnalyticsInteractor,
  val avatar: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      this.interactor.analyticsRepository.sendEventWithPath(AnalyticsEvent.ONBOARDING_CHILD_AVATAR, AnalyticsParam.AVATAR, this.avatar)
  }
}
