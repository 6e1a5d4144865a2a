/*
 * Sends the AR filter event when a face filter is chosen, carrying the content and the filter name
 * given at construction.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class SelectedFaceFilterLogger(
  private val interactor: FiltersAndMarkupsAnalyticsInteractor,
  private val content: String,
  private val selectedFilter: String
) {

  suspend fun log() {
    // This is looked up on each call, so the event reflects the user type at the moment log runs.
    val userType = interactor.getUserType()

    val params = arrayListOf(
      AnalyticsParam.USER_TYPE to userType,
      AnalyticsParam.CONTENT to content,
      AnalyticsParam.SELECTED_FILTER to selectedFilter
    )

    interactor.analytics.sendEventWithParams(
      AnalyticsEvent.AR_FILTER,
      params
    )
  }
}
