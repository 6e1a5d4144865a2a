/*
 * Provides a coroutine scope running on the IO dispatcher, named after this class; each read of
 * the context builds a fresh SupervisorJob.
 */
package analytics2

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class AnalyticsScopeStub(
    analyticsTracker: AnalyticsTracker
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(
            name = AnalyticsScopeStub::class.java.simpleName
        ) + Dispatchers.IO
}
