package analytics2

import b40.l_2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import app.util3.j0_2
import kotlin.coroutines.CoroutineContext

class AnalyticsScope(
    private val analyticsLogger: AnalyticsTracker
) : CoroutineScope {

    /**
     * The getter rebuilds the context on every access. The name tags coroutines with this class's
     * simple name.
     */
    override val coroutineContext: CoroutineContext
        get() = l_2.j() + CoroutineName(
            name = AnalyticsScope::class.java.simpleName
        ) + j0_2.b
}
