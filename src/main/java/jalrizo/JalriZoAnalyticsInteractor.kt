package jalrizo

import analytics2.SendAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Sends the welcome-gift screen's analytics events; its logging runs on Dispatchers.IO.
 */
class JalriZoAnalyticsInteractor(val analytics: SendAnalyticsEvent) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO
}
