/*
 * Starts the podcast screen. It stores the episode title, launches audio preparation without
 * waiting for it, and opens the podcast on the IO dispatcher. It then wires the player callbacks
 * into playerState.
 */
package podcast

import androidx.lifecycle.viewModelScope
import com.telvero.android.navigation.PodcastArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.PlaybackState
import app.podcast.openPodcast

suspend fun PodcastViewModel.start(args: PodcastArgs) {
    episodeTitle = args.episodeTitle
    // This runs as its own coroutine, so start goes on to openPodcast without waiting for
    // preparation to finish.
    viewModelScope.launch {
        PrepareAudioAction(this@start, args).invoke()
    }
    withContext(Dispatchers.IO) {
        progressRepository.openPodcast(episodeTitle.orEmpty(), args.companionName)
    }
    playerManager.onProgressListener = { progress, duration ->
        if (progress != null && duration != null) {
            playerState.value = PlaybackState.Resumed(progress.toLong(), duration.toLong())
        }
    }
    playerManager.onCompleted = { playerState.value = PlaybackState.Finished }
    playerManager.onStopped = { playerState.value = PlaybackState.Empty }
}
