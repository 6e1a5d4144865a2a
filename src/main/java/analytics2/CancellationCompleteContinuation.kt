/*
 * Reports a completed subscription cancellation as a suspend lambda over a CoroutineScope, sending
 * one parameter, the subscription type, set to the name of the SubscriptionDuration constant it
 * was built with; the scope argument is not used.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import kotlinx.coroutines.CoroutineScope

internal class CancellationCompleteContinuation(
  val interactor: SubscriptionAnalyticsInteractor,
  val duration: SubscriptionDuration
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      this.interactor.analytics.sendEventWithPath(AnalyticsEvent.MANAGE_SUBSCRIPTION_CANCEL_COMPLETE, AnalyticsParam.SUBSCRIPTION_TYPE, this.duration.name)
  }
}
