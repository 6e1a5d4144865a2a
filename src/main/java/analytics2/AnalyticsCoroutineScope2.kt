package analytics2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope

class AnalyticsCoroutineScope2(
    val analytics: AnalyticsTracker,
) : CoroutineScope {

    /**
     * A fresh context is built on every access because this is a getter.
     */
    override val coroutineContext: CoroutineContext
        get() = b40.l_2.j() + CoroutineName(AuthTokenUserTypeProvider::class.java.simpleName) + l50.j0_2.b
}
