package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Club subscription analytics events.
 */
class SubscriptionAnalyticsInteractor(
    val analytics: SendAnalyticsEvent
) : CoroutineScope {

    // A fresh context is built on every access; sends run on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(SubscriptionAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO
}
