package analytics2

import app.util.GlBuffers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Coroutines started here run on Dispatchers.IO, named after AuthTokenUserTypeProvider rather than
 * this class.
 */
class AnalyticsCoroutineScope(
    val sender: SendAnalyticsEvent
) : CoroutineScope {
    // A fresh context is built on every access.
    override val coroutineContext: CoroutineContext
        get() = GlBuffers.contextElement() +
            CoroutineName(AuthTokenUserTypeProvider::class.java.simpleName)  + Dispatchers.IO
}
