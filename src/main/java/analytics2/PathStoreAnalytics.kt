package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import coroutines.GlBuffers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PathStoreAnalytics(
    val analytics: SendAnalyticsEvent,
) : CoroutineScope {
    /**
     * Recomputed on every access; Dispatchers.IO, added last, replaces any dispatcher the base
     * context carries.
     */
    override val coroutineContext: CoroutineContext
        get() = GlBuffers.baseContext() +
                CoroutineName(PathStoreAnalytics::class.java.simpleName) +
                Dispatchers.IO

    suspend fun logPathStoreScreenAnalytics(screenName: String) {
        // Moves the send onto IO so callers on any thread can invoke this.
        withContext(coroutineContext) {
            analytics.sendEventWithStringParam(
                AnalyticsEvent.SCREEN_VIEW,
                AnalyticsParam.SCREEN_NAME,
                screenName
            )
        }
    }
}
