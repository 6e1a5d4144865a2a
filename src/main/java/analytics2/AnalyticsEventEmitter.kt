/*
 * Collects user properties from a flow on the IO dispatcher. Each non-null value goes to a new
 * UserPropertiesCollector built from the reporter and user, and null values are dropped.
 */
package analytics2

import app.analytics2.AnalyticsUserProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class AnalyticsEventEmitter(
    private val boxReporter: SendAnalyticsUserProperties,
    private val user: Int
) : FlowCollector<AnalyticsUserProperties?> {

    override suspend fun emit(value: AnalyticsUserProperties?) {
        withContext(Dispatchers.IO) {
            value?.let {
                UserPropertiesCollector<AnalyticsUserProperties>(boxReporter, user).emit(it)
            }
        }
    }
}
