/*
 * Collects user properties from a flow and sends each one to the tracker only when its id differs
 * from the id last stored in preferences, then stores an id so that repeated emissions are
 * skipped.
 */
package analytics2

import app.analytics2.AnalyticsUserProperties
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class UserPropertiesCollector<in TValue>(
    private val sender: SendAnalyticsUserProperties,
    private val userId: Int
) : FlowCollector<TValue?> {

    override suspend fun emit(value: TValue?) {
        // Each emitted value must be an AnalyticsUserProperties or null; any other type throws
        // ClassCastException here.
        val userProperties = value as AnalyticsUserProperties?

        withContext(Dispatchers.IO) {
            // The stored preference must come back as an integer entry, or this cast fails.
            val savedId = sender.analyticsClient.getValueFromPrefs(
                SharedValueType.TYPE_INTEGER,
                "user-properties-analytics"
            ) as SharedValue.SharedIntValue

            // Update only if the user properties are new
            if (userProperties != null && savedId.value != userProperties.id) {
                withContext(Dispatchers.IO) {
                    sender.analyticsTracker.sendUserPropertiesContinuation(userProperties)
                }
                // The id stored here is the collector's userId, not the id of the properties just
                // sent.
                sender.analyticsClient.saveValueToPrefs(
                    SharedValue.SharedIntValue(
                        SharedValueType.TYPE_INTEGER,
                        "user-properties-analytics",
                        userId
                    )
                )
            }
        }
    }
}
