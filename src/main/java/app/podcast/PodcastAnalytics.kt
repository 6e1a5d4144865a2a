package app.podcast

import analytics2.AccountUserTypeResolver
import analytics2.LogPodcastListenedCoroutine
import analytics2.PodcastAnalyticsInteractor
import analytics2.PodcastCloseLogger
import analytics2.PodcastLengthPlayedLogger
import analytics2.PodcastOpenContinuation
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

/*
 * The podcast player's analytics calls, each sent through its event logger. pathName is the
 * companion the episode belongs to; playerType tells the full-screen player from the mini player.
 */

suspend fun PodcastAnalyticsInteractor.logPodcastPlay(episode: String, playerType: AnalyticsValue, pathName: String) =
    logPlayerEvent(AnalyticsEvent.PODCAST_PLAY, episode, playerType, pathName)

suspend fun PodcastAnalyticsInteractor.logPodcastPause(episode: String, playerType: AnalyticsValue, pathName: String) =
    logPlayerEvent(AnalyticsEvent.PODCAST_PAUSE, episode, playerType, pathName)

suspend fun PodcastAnalyticsInteractor.logPodcastLengthPlayed(episode: String, length: AnalyticsValue, pathName: String) =
    PodcastLengthPlayedLogger(this, episode, length, pathName).log()

suspend fun PodcastAnalyticsInteractor.logPodcastListened(episode: String, pathName: String) =
    LogPodcastListenedCoroutine(this, episode, pathName)()

suspend fun PodcastAnalyticsInteractor.logPodcastClose(playerType: AnalyticsValue, pathName: String) =
    PodcastCloseLogger(this, playerType, pathName).log()

suspend fun AccountUserTypeResolver.setPodcastScreenAnalytics(screenName: String) =
    analytics.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)

suspend fun AccountUserTypeResolver.openPodcast(episode: String, pathName: String) =
    PodcastOpenContinuation(this, episode, pathName)

/** Play and pause carry the episode, player type, user type and companion, like the other events. */
private suspend fun PodcastAnalyticsInteractor.logPlayerEvent(
    event: AnalyticsEvent,
    episode: String,
    playerType: AnalyticsValue,
    pathName: String
) {
    val params = arrayListOf<Pair<AnalyticsParam, Any?>>(
        AnalyticsParam.PODCAST_EPISODE to episode,
        AnalyticsParam.PLAYER_TYPE to playerType,
        AnalyticsParam.USER_TYPE to getUserType(),
        AnalyticsParam.PATH_NAME to pathName
    )
    analytics.sendEventWithParams(event, params)
}
