/*
 * Sends how much of a podcast episode was played, together with the episode, the path and the
 * current user type.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class PodcastLengthPlayedLogger(
  private val interactor: PodcastAnalyticsInteractor,
  private val podcastEpisode: String,
  private val lengthListened: AnalyticsValue,
  private val pathName: String
) {

  suspend fun log() {
    val userType = interactor.getUserType()

    // The list mixes String and AnalyticsValue values under their parameter keys, and all of them
    // are forwarded together in one event.
    val params = arrayListOf(
      AnalyticsParam.PODCAST_EPISODE to podcastEpisode,
      AnalyticsParam.LENGTH_LISTENED to lengthListened,
      AnalyticsParam.USER_TYPE to userType,
      AnalyticsParam.PATH_NAME to pathName
    )

    interactor.analytics.sendEventWithParams(
      AnalyticsEvent.PODCAST_LENGTH_PLAYED,
      params
    )
  }
}
