package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.graphics.GlBuffers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
     * The getter builds a new context on every access, calling GlBuffers.createContextElement each
     * time. Work runs on Dispatchers.IO under the class's simple name.
     */
    override val coroutineContext: CoroutineContext get() = GlBuffers.createContextElement() + CoroutineName(javaClass.simpleName) + Dispatchers.IO
}
