package analytics2

import app.analytics2.AnalyticsValue
import domain.auth.interactor.GetAuthTokenInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Face filter and markup analytics events, tagged with the user type.
 */
class FiltersAndMarkupsAnalyticsInteractor(
    val analytics: SendAnalyticsEvent,
    val authTokenSource: GetAuthTokenInteractor
) : CoroutineScope {

    // A fresh context is built on every access; sends run on the IO dispatcher.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(FiltersAndMarkupsAnalyticsInteractor::class.java.simpleName) + Dispatchers.IO

    suspend fun getUserType(): AnalyticsValue = authTokenSource.analyticsUserType()
}
