/*
 * Sends the path-follow-approved event as a suspend lambda, with the path name as its one
 * parameter, through the PathStoreAnalytics tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlinx.coroutines.CoroutineScope

internal class PathFollowApprovedContinuation(
  val interactor: PathStoreAnalytics,
  val pathName: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      this.interactor.analytics.sendEventWithPath(AnalyticsEvent.PATH_FOLLOW_APPROVED, AnalyticsParam.PATH_NAME, this.pathName)
  }
}
