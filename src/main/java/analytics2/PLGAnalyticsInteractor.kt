package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Analytics events of a kid's grown-up contact (PLG): invitations and settings screens.
 */
class PLGAnalyticsInteractor(
    val analyticsTracker: SendAnalyticsEvent
) : CoroutineScope {

    // A fresh context is built on every access; sends run on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(PLGAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO
}
