/*
 * Bundles an analytics sender with a coroutine scope that runs on the IO dispatcher.
 */
package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Each access creates a new SupervisorJob, so launched coroutines share no common parent.
 */
class AnalyticsCoroutineScope(
    val sender: SendAnalyticsEvent
) : CoroutineScope {
    // A fresh context is built on every access.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() +
            CoroutineName(AuthTokenUserTypeProvider::class.java.simpleName)  + Dispatchers.IO
}
