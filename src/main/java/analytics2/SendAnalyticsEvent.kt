package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.analytics3.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Class to log data to analytics
 */
class SendAnalyticsEvent internal constructor(internal val sender: AnalyticsTracker) {

    /**
     * create event with params and send it
     * @param event is the event
     * @param param is the list of params with the event
     */
    suspend fun sendEventWithParams(event: AnalyticsEvent, param: List<Pair<AnalyticsParam, Any?>>) = withContext(Dispatchers.IO) {
        sender.logScreenEvents(event, param)
    }

    /**
     * Every send hops to Dispatchers.IO, so callers can invoke these methods from any dispatcher
     * without blocking on the tracker.
     */
    suspend fun sendEventWithPath(event: AnalyticsEvent, param: AnalyticsParam, path: String) = withContext(Dispatchers.IO) {
        // The path is sent as a plain string value under the single given param.
        sender.logValue(event, param, path)
    }

    suspend fun sendEventWithUserType(event: AnalyticsEvent, param: AnalyticsParam, userType: AnalyticsValue) = withContext(Dispatchers.IO) {
        // Unlike sendEventWithPath, the value here is a fixed AnalyticsValue passed to logStatus.
        sender.logStatus(event, param, userType)
    }

    /**
     * create event and send it
     * @param event is the event
     */
    suspend fun sendEventOnly(event: AnalyticsEvent) = withContext(Dispatchers.IO) {
        sender.logStart(event)
    }
}
