/*
 * Records that markup content was sent, pairing the given content value with a user type read from
 * the filters-and-markups interactor.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogMarkupSentCoroutine(
    private val interactor: FiltersAndMarkupsAnalyticsInteractor,
    private val content: AnalyticsValue,
) {
    suspend operator fun invoke() {
        // The user type is fetched on every invocation, so a change between calls shows up in the
        // next event.
        val userType = interactor.getUserType()
        val list = buildList {
            add(AnalyticsParam.USER_TYPE to userType)
            add(AnalyticsParam.CONTENT to content)
        }
        interactor.analytics.sendEventWithParams(AnalyticsEvent.MARKUPS_CONTENT_SENT, list)
    }
}
