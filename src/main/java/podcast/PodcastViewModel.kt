/*
 * Holds the podcast player screen's state: playerState carries PlaybackState values and
 * floatingViewEvents carries PlaybackEvent values for the screen to observe. episodeTitle, set by
 * start, goes to each player start or pause call, and a null title is sent as an empty string.
 */
package podcast

import app.analytics2.AnalyticsValue
import analytics2.AccountUserTypeResolver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch
import playback.PlaybackEvent
import app.playback.PlaybackState
import app.podcast.DaltaRio

class PodcastViewModel(
    val playerManager: DaltaRio,
    internal val podcastRepository: GetAuthTokenInteractor,
    val progressRepository: AccountUserTypeResolver,
) : ViewModel() {
    val playerState = MutableLiveData<PlaybackState>()
    val floatingViewEvents = MutableLiveData<PlaybackEvent>()
    internal var accountType: AuthToken.Type? = null
    var episodeTitle: String? = null

    fun togglePlayback() {
        viewModelScope.launch {
            // The branch is chosen by playing at the moment of the tap: if it is true, the player
            // pauses and Failed is posted; otherwise it starts and Waiting is posted.
            val state = if (playerManager.playing) {
                playerManager.pause(episodeTitle.orEmpty(), AnalyticsValue.FULL_SCREEN, true)
                PlaybackState.Failed
            } else {
                playerManager.start(episodeTitle.orEmpty(), AnalyticsValue.FULL_SCREEN)
                PlaybackState.Waiting
            }
            playerState.value = state
        }
    }

    /** The overlay permission was refused: the player closes instead of going to the mini-player. */
    fun onDialogConfirmed() {
        floatingViewEvents.value = PlaybackEvent.Close
    }
}
