/*
 * Sends the path-follow event as a suspend lambda over a CoroutineScope, with user type, path name
 * and path type as parameters through the PathStoreAnalytics tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.CoroutineScope

internal class PathFollowContinuation(
   val userType: AnalyticsValue,
   val pathName: String,
   val pathType: String,
   val interactor: PathStoreAnalytics
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Typed as Pair<AnalyticsParam, Any> so an enum value and plain strings fit in one list,
      // which keeps insertion order.
      val params = ArrayList<Pair<AnalyticsParam, Any>>()
      params.add(Pair(AnalyticsParam.USER_TYPE, userType))
      params.add(Pair(AnalyticsParam.PATH_NAME, pathName))
      params.add(Pair(AnalyticsParam.PATH_TYPE, pathType))
      interactor.analytics.sendEventWithParams(AnalyticsEvent.PATH_FOLLOW, params)
   }
}
