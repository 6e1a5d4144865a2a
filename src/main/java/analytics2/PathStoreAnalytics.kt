/*
 * Holds the analytics sender that path store callers also use, and logs screen views as
 * SCREEN_VIEW events, running each send on the IO dispatcher.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob

class PathStoreAnalytics(
    val analytics: SendAnalyticsEvent,
) : CoroutineScope {
    /**
     * Being a getter, each read builds a fresh SupervisorJob, so no job is shared between calls.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() +
                CoroutineName(PathStoreAnalytics::class.java.simpleName) +
                Dispatchers.IO

    suspend fun logPathStoreScreenAnalytics(screenName: String) {
        // Moves the send onto Dispatchers.IO and suspends the caller until it returns.
        withContext(coroutineContext) {
            analytics.sendEventWithPath(
                AnalyticsEvent.SCREEN_VIEW,
                AnalyticsParam.SCREEN_NAME,
                screenName
            )
        }
    }
}
