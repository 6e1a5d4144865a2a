package app.podcast

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Logs that an episode played to its end. Like DaltaRio's other events it is sent on the global
 * scope, so the player's completion callback does not wait for it.
 */
class ListenedEventLogger(private val player: DaltaRio, private val episodeTitle: String) {
    fun launch(): Job = GlobalScope.launch {
        player.eventRepository.logPodcastListened(episodeTitle, player.currentEpisode)
    }
}
