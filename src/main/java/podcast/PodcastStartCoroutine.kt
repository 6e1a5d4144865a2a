package podcast

import androidx.lifecycle.viewModelScope
import com.telvero.android.navigation.PodcastArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.PlaybackState

suspend fun PodcastViewModel.start(args: PodcastArgs) {
    episodeTitle = args.episodeTitle
    // launch returns at once, so openPodcast below runs without waiting for prepareAudio to
    // finish.
    viewModelScope.launch {
        prepareAudio(args)
    }
    withContext(Dispatchers.IO) {
        progressRepository.openPodcast(episodeTitle.orEmpty(), args.companionName)
    }
    playerManager.onProgressListener = { progress, duration ->
        if (progress != null && duration != null) {
            playerState.k(PlaybackState.Resumed(progress, duration))
        }
    }
    playerManager.onCompleted = { playerState.k(PlaybackState.Finished) }
    playerManager.onStopped = { playerState.k(PlaybackState.Empty) }
}
