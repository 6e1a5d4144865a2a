/*
 * Reports a podcast opening, tagged with the episode, the path name and the resolver's user type.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun PodcastOpenContinuation(
    interactor: AccountUserTypeResolver,
    episode: String,
    pathName: String
) {
    // The user type is looked up on each call before the parameter list is built.
    val userType = interactor.resolveUserType()
    val params = arrayListOf(
        AnalyticsParam.PODCAST_EPISODE to episode,
        AnalyticsParam.USER_TYPE to userType,
        AnalyticsParam.PATH_NAME to pathName,
    )
    interactor.analytics.sendEventWithParams(AnalyticsEvent.PODCAST_OPEN, params)
}
