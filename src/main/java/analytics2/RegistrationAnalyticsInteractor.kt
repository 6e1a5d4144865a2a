/*
 * Holds the analytics tracker that the registration loggers reach through analyticsRepository, and
 * logs screen views on a coroutine context that the class defines itself.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob

class RegistrationAnalyticsInteractor(
    val analyticsRepository: AnalyticsTracker
) : CoroutineScope {

    /**
     * Because this is a getter, each read builds a new SupervisorJob, so every logScreenName call
     * runs under a fresh job named after the class on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(RegistrationAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO

    suspend fun logScreenName(screenName: String) {
        withContext(coroutineContext) {
            // This sends the screen name through the path-style call with no user type, whereas
            // LogScreenViewCoroutine sends the same event with a parameter list.
            analyticsRepository.sendEventWithPath(
                AnalyticsEvent.SCREEN_VIEW,
                AnalyticsParam.SCREEN_NAME, screenName
            )
        }
    }
}
