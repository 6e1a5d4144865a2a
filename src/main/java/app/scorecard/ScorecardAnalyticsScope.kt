/*
 * Pairs the analytics tracker with a coroutine scope whose work runs on the Default dispatcher.
 */
package app.scorecard

import analytics2.AnalyticsTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ScorecardAnalyticsScope(
    val analytics: AnalyticsTracker
) : CoroutineScope {

    /**
     * The getter runs on every read, so each access builds a fresh SupervisorJob named after this
     * class.
     */
    override val coroutineContext: CoroutineContext
        get() =
            SupervisorJob()
                .plus(CoroutineName(ScorecardAnalyticsScope::class.java.simpleName))
                .plus(Dispatchers.Default)
}
