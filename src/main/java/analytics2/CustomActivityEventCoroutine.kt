package analytics2

import org.json.JSONObject

/**
 * Sends an event a partner activity names itself: the payload's values, flattened as
 * AnalyticsPropertyWriter does, under the activity's category, tracked as [eventName] (the category
 * when the activity gives no name).
 */
class CustomActivityEventCoroutine(
    private val interactor: ActivitiesAnalyticsInteractor,
    private val category: String,
    private val payload: Any,
    private val eventName: String?
) {
    operator fun invoke() {
        val properties = JSONObject().put("category", category)
        AnalyticsPropertyWriter.putAnalyticsValue(payload, category, properties)
        interactor.analyticsTracker.sender.logMessage(properties, eventName ?: category)
    }
}
