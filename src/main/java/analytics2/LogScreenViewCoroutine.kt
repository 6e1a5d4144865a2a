/*
 * Sends a screen-view event carrying the screen name and the current user type, which is read from
 * the filters-and-markups interactor on each call.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogScreenViewCoroutine(
    private val interactor: FiltersAndMarkupsAnalyticsInteractor,
    private val screenName: String
) {
    suspend operator fun invoke() {
        val userType = interactor.getUserType()
        // Unlike the other loggers here, this sends the user type as its lowercased toString()
        // text rather than the value itself.
        interactor.analytics.sendEventWithParams(
            AnalyticsEvent.SCREEN_VIEW,
            listOf(
                AnalyticsParam.SCREEN_NAME to screenName,
                AnalyticsParam.USER_TYPE to userType.toString().lowercase()
            )
        )
    }
}
