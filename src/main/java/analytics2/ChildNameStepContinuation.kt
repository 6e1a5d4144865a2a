/*
 * Sends one of two child-name events with no parameters, as a suspend lambda over a
 * CoroutineScope: the link variant when isChildNameLink is true, otherwise the plain child-name
 * event.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

internal class ChildNameStepContinuation(
  val interactor: RegistrationAnalyticsInteractor,
  val isChildNameLink: Boolean
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
     val event =  if(this.isChildNameLink) {
        AnalyticsEvent.CHILD_NAME_LINK;
     } else {
        AnalyticsEvent.CHILD_NAME;
      }
      this.interactor.analyticsRepository.sendEventOnly(event)
  }
}
