package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Video call analytics events: connected, declined, ended and leave-a-message.
 */
class VideoCallAnalyticsInteractor(
    val analytics: SendAnalyticsEvent
) : CoroutineScope {

    // A fresh context is built on every access; sends run on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(VideoCallAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO
}
