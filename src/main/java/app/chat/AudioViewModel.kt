/*
 * Wraps a shared AudioMessagePlayer for chat audio, turning its error, playback and progress
 * callbacks into single-shot LiveData events. Playback state events carry currentTrackId,
 * trackLength and isLooping as they stand when the player reports, and onCleared detaches all
 * three listeners.
 */
package app.chat

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.ViewModel
import app.ui.fire
import app.ui.SingleLiveEvent
import app.util2.AppUtils
import audiomessage.AudioMessagePlayer
import com.telvero.android.domain.ffmpeg.model.AudioFX
import domain.auth.interactor.GetAuthTokenInteractor
import `in`.CurrentlyPlayingAudio
import `in`.PlaybackDuration
import `in`.RecordingResult
import java.io.File

class AudioViewModel(
    val player: AudioMessagePlayer,
    val authRepository : GetAuthTokenInteractor,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {
    val playbackState = SingleLiveEvent<RecordingResult>()
    val stopEvent = SingleLiveEvent<Unit>()
    val playerStateEvents = SingleLiveEvent<CurrentlyPlayingAudio>()
    val positionEvents = SingleLiveEvent<PlaybackDuration>()
    /**
     * Id of the track last started by play; reset to null on a player error so that the next play
     * downloads again.
     */
    var currentTrackId : Int?= null
    var fxType = AudioFX.FXType.NONE
    var trackLength :Int? = null
    var isLooping = false

    init {
        player.run {
            setErrorCallback {
                currentTrackId = null
                fire(stopEvent)
            }
            setPlaybackListener { trackState, trackDuration ->
                playerStateEvents.value = CurrentlyPlayingAudio(currentTrackId, trackState, trackDuration, trackLength, isLooping)
            }
            setProgressListener { current, total ->
                positionEvents.value = PlaybackDuration(current, total)
            }
        }
    }


    companion object {
        fun deleteAudioFile(audioFilePath : String){
          val audioFile = File(audioFilePath)
            if(audioFile.exists()){
                audioFile.delete()
            }
        }
    }

    /**
     * Nulling the listeners stops the player from calling back into this cleared ViewModel.
     */
    override fun onCleared() {
        player.setPlaybackListener(null)
        player.setErrorCallback(null)
        player.setProgressListener(null)
    }

    fun stop(){
        player.pause()
    }
     fun play(trackId: Int, path: String?) {
        // Order matters: a null path only stops; a different id, e.g. current 3 and request 5,
        // downloads and plays; the same id toggles between pause and play.
        when {
          path == null ->  fire(stopEvent)
            currentTrackId == null || currentTrackId != trackId ->{
                currentTrackId = trackId
                player.downloadAudio(AppUtils.cdnUrl(path), false)
                player.play()
            }

            player.isPlaying() -> player.pause()

            else -> player.play()
        }
    }

     /**
      * Only re-sends the player state, and only when trackId is the current track; it never calls
      * pause on the player.
      */
     fun pause(trackId: Int) {
        currentTrackId?.let{id->
            if(id == trackId){
                player.notifyStateListener()
            }
        }
    }


}
