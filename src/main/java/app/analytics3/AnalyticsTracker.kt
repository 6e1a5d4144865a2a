/*
 * Declares an analytics sink covering user properties, screen events with a list of parameter
 * pairs whose values may be null, integer counts, string values, messages paired with any nullable
 * value, start and status events, and flush.
 */
package app.analytics3

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsUserProperties
import app.analytics2.AnalyticsValue

interface AnalyticsTracker {

    fun logEvent(properties: AnalyticsUserProperties)

    fun logScreenEvents(eventName: AnalyticsEvent, params: List<Pair<AnalyticsParam, Any?>>)

    fun logCount(eventName: AnalyticsEvent, paramName: AnalyticsParam, paramValue: Int)

    fun logValue(eventName: AnalyticsEvent, paramName: AnalyticsParam, paramValue: String)

    fun logMessage(e: Any?, msg: String)

    fun logStart(startEvent: AnalyticsEvent)

    fun flush()

    fun logStatus(statusEvent: AnalyticsEvent, paramName: AnalyticsParam, status: AnalyticsValue)

}
