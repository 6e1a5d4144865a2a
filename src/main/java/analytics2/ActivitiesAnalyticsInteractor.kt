package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Analytics events of shared activities: facts, doodles and game invitations.
 */
class ActivitiesAnalyticsInteractor(
    val analyticsTracker: SendAnalyticsEvent
) : CoroutineScope {

    // A fresh context is built on every access; sends run on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(ActivitiesAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO
}
