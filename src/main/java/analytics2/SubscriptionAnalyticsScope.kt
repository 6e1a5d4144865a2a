/*
 * Gives subscription analytics extensions a tracker and a coroutine scope whose context pairs a
 * supervisor job with the IO dispatcher.
 */
package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class SubscriptionAnalyticsScope(
    val analytics: AnalyticsTracker,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(AuthTokenUserTypeProvider::class.java.simpleName) + Dispatchers.IO
}
