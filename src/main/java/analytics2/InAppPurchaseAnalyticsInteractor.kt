package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob

class InAppPurchaseAnalyticsInteractor internal constructor(
    val analytics: SendAnalyticsEvent
) : CoroutineScope {
    /**
     * Runs inside this scope's context. The send then switches to IO again.
     */
    suspend fun logClickStickerStoreEvent(userType: AnalyticsValue) = withContext(coroutineContext) {
        analytics.sendEventWithUserType(AnalyticsEvent.IAP_CLICK_STICKER_STORE, AnalyticsParam.USER_TYPE, userType)
    }

    /**
     * The getter builds a new context, with a new SupervisorJob, on every access. Work runs on Dispatchers.IO under the class's simple name.
     */
    override val coroutineContext: CoroutineContext get() = SupervisorJob() + CoroutineName(javaClass.simpleName) + Dispatchers.IO
}
