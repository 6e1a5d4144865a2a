/*
 * Sends the child-profile-key event, with no parameters, through the registration interactor's
 * analytics repository as a suspend lambda.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

internal class ChildProfileKeyContinuation(
  val interactor: RegistrationAnalyticsInteractor
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      this.interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.CHILD_PROFILE_KEY)
  }
}
