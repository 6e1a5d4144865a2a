/*
 * Sends a podcast close event that combines the player type and path fixed at construction with a
 * user type looked up on each call.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class PodcastCloseLogger(
  private val interactor: PodcastAnalyticsInteractor,
  private val playerType: AnalyticsValue,
  private val pathName: String
) {

  suspend fun log() {
    // This is fetched on every call, so the event carries the user type that holds when log runs.
    val userType = interactor.getUserType()

    val params = arrayListOf(
      AnalyticsParam.PLAYER_TYPE to playerType,
      AnalyticsParam.USER_TYPE to userType,
      AnalyticsParam.PATH_NAME to pathName
    )

    interactor.analytics.sendEventWithParams(
      AnalyticsEvent.PODCAST_CLOSE,
      params
    )
  }
}
