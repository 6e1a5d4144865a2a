/*
 * Plays one audio message through ExoPlayer, building media with StickerFileLoader on the IO
 * dispatcher and handing it to the player on Main. PlayerEventListener turns ExoPlayer state
 * callbacks into PlayerState changes on the main scope, and the state setter then cancels progress
 * ticks on PAUSED or ENDED and notifies the playback listener. scheduleProgressUpdate posts the
 * ticks on a main-looper Handler, and play, seekTo and applyEffect each restart them. applyEffect
 * reads originalAudioPath, which only prepareAudio sets, so prepareAudio must finish first.
 */
package audiomessage

import android.app.Application
import android.os.Handler
import app.audio.RecorderHolder
import audiofx.AudioFxProcessor
import sticker.source.StickerFileLoader
import app.companions4.UiActionRunnable
import com.telvero.android.domain.ffmpeg.model.AudioFX
import com.telvero.android.domain.messaging.model.PlayerState
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class AudioMessagePlayerImpl(
    application: Application,
    recorderHolder: RecorderHolder,
    private val fileLoader: StickerFileLoader,
    private val audioFxProcessor: AudioFxProcessor
) : AudioMessagePlayer, CoroutineScope {

    /**
     * Set once in init to a random UUID, so each instance has its own effect output file and
     * repeated effects overwrite that file.
     */
    private var sessionId: String
    private val audioDir = "${application.cacheDir.absolutePath}/audio"
    /**
     * Parent Job for every coroutine this class launches; with Main in coroutineContext, a bare
     * launch runs on the main thread.
     */
    private val scope = Job()
    /**
     * Source file for effects; it stays empty until prepareAudio's main-thread step runs.
     */
    private var originalAudioPath: String = ""
    private var playbackListener: ((PlayerState, Double) -> Unit)? = null
    @JvmField internal var progressListener: ((Long, Long) -> Unit)? = null
    private val handler = Handler(application.mainLooper)
    @JvmField internal val player: ExoPlayer = ExoPlayer.Builder(application).build()
    private val eventListener = PlayerEventListener(this)
    private var errorCallback: (() -> Unit)? = null

    private var state: PlayerState = PlayerState.PAUSED
        set(value) {
            field = value
            when (field) {
                // ENDED cancels pending ticks and sends the duration as both values. Progress is
                // read afterwards, so it reports 0.0.
                PlayerState.ENDED -> {
                    handler.removeCallbacksAndMessages(null)
                    progressListener?.invoke(player.duration, player.duration)
                }
                PlayerState.PAUSED -> handler.removeCallbacksAndMessages(null)
                else -> {
                }
            }
            // Every assignment notifies the listener; only the event listener skips assigning an
            // unchanged state.
            playbackListener?.invoke(field, progress)
        }

    @JvmField internal var position: Long = 0
    override fun isEnded(): Boolean = state == PlayerState.ENDED

    override fun setErrorCallback(callback: (() -> Unit)?) {
        errorCallback = callback
    }

    /**
     * NONE reloads the original, and seekTo(0) then also starts playback. Any other effect writes
     * the processed audio to getAudioFilePath(), and that file is loaded and played from position
     * 0 as soon as applyAudioFX returns.
     */
    override fun applyEffect(audioFx: AudioFX) {
        if (audioFx.type == AudioFX.FXType.NONE) {
            prepareAudio(originalAudioPath)
            seekTo(0)
        } else {
            audioFxProcessor.applyAudioFX(originalAudioPath, getAudioFilePath(), audioFx)
            val audioFile = File(getAudioFilePath())
            val audioItem = fileLoader.fromFile(audioFile)
            player.setMediaSource(audioItem)
            player.prepare()
            player.seekTo(player.currentMediaItemIndex, 0)
            player.playWhenReady = true
            scheduleProgressUpdate()
        }
    }

    /**
     * Unlike prepareAudio, this leaves originalAudioPath unchanged, so a later applyEffect works
     * on the last prepared file.
     */
    override fun downloadAudio(url: String, local: Boolean) {
        launch(Dispatchers.IO) {
            val audioItem = fileLoader.download(url, local)
            withContext(Dispatchers.Main) {
                player.setMediaSource(audioItem)
                player.prepare()
            }
        }
    }

    /**
     * Returns the stored position field and does not query the player.
     */
    override fun getPosition(): Long {
        return position
    }

    override fun getAudioFilePath(): String {
        // The path is the cache directory plus "/audio/" plus sessionId plus ".m4a".
        return "$audioDir/$sessionId.m4a"
    }

    override fun stopUpdates() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun pause() {
        // Only clears playWhenReady; the ready callback that follows maps to PAUSED, and the
        // setter cancels the ticks.
        player.playWhenReady = false
    }

    override fun play() {
        // Replaying from ENDED first seeks to 0, but only when the item index isn't -1.
        if (state == PlayerState.ENDED && (player.currentMediaItemIndex != -1))
            player.seekTo(player.currentMediaItemIndex, 0)
        player.playWhenReady = true
        scheduleProgressUpdate()
    }

    override fun isPlaying(): Boolean = state == PlayerState.PLAYING

    override fun setPlaybackListener(function: ((state: PlayerState, progress: Double) -> Unit)?) {
        playbackListener = function
    }

    override fun setProgressListener(function: ((position: Long, duration: Long) -> Unit)?) {
        progressListener = function
    }

    override fun notifyStateListener() {
        // Re-sends the current state without changing it.
        playbackListener?.invoke(state, progress)
    }

    override fun seekTo(position: Long) {
        // Like play(), seeking sets playWhenReady and restarts progress ticks.
        player.seekTo(player.currentMediaItemIndex, position)
        player.playWhenReady = true
        scheduleProgressUpdate()
    }

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * Method to prepare Audio for Playback
     */

    override fun prepareAudio(audioFilePath: String) {
        // The file is wrapped off the main thread, while player calls stay on Main, the same
        // thread as the listener callbacks and the handler.
        launch(Dispatchers.IO) {
            val audioFile = File(audioFilePath)
            val audioItem = fileLoader.fromFile(audioFile)
            withContext(Dispatchers.Main) {
                player.setMediaSource(audioItem)
                player.prepare()
                // Set only after prepare is called, so an earlier applyEffect still sees the
                // previous or empty path.
                originalAudioPath = audioFilePath
            }
        }
    }

    /**
     * LOADING and ENDED report 0.0. Otherwise it is a ratio, e.g. 1500 / 6000 = 0.25; a zero
     * duration gives NaN or infinity, not an exception.
     */
    private val progress: Double
        get() {
            return when (state) {
                PlayerState.LOADING, PlayerState.ENDED -> .0
                else -> player.currentPosition.toDouble() / player.duration
            }
        }

    /**
     * Holds the outer instance and launches each callback in its main scope, so state changes and
     * the error callback run on Main.
     */
    class PlayerEventListener(private val player: AudioMessagePlayerImpl) :
        Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            player.launch {
                player.errorCallback?.invoke()
            }
        }

        @Deprecated("Player.Listener's combined state callback")
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            player.launch {
                // Trace: play() from ENDED seeks to 0, then buffering keeps ENDED, and ready with
                // playWhenReady true gives PLAYING. Ready with playWhenReady false also keeps
                // ENDED instead of falling back to PAUSED.
                val audioLoadState = when (state) {
                    // ready
                    3 -> {
                        if (playWhenReady) PlayerState.PLAYING
                        else if (player.state != PlayerState.ENDED)
                            PlayerState.PAUSED
                        else
                            PlayerState.ENDED
                    }
                    // buffering
                    2 -> {
                        if (player.state == PlayerState.ENDED)
                            PlayerState.ENDED
                        else
                            PlayerState.LOADING
                    }
                    // ended
                    4 -> {
                        // This is the same setting pause() makes, so the player doesn't stay set to
                        // play after ending.
                        player.player.playWhenReady = false
                        PlayerState.ENDED
                    }
                    else -> PlayerState.PAUSED
                }
                // The check keeps repeated callbacks with the same mapped state from reaching the
                // playback listener. Idle and any other value fall to PAUSED above.
                if (player.state != audioLoadState) {
                    player.state = audioLoadState
                }
            }
        }
    }


    fun scheduleProgressUpdate() {
        // Clearing first leaves at most one tick pending, 200 ms after the latest call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(UiActionRunnable(3, this), 200)
    }

    init {
        val attributes = recorderHolder.recorderLazy.value
        val handleAudioFocus = recorderHolder.enabled
        // The player manages audio focus for these attributes only when handleAudioFocus is true.
        player.setAudioAttributes(attributes, handleAudioFocus)
        player.playWhenReady = false
        // The listener is registered after playWhenReady is set false, so initial state callbacks arrive with
        // playWhenReady false.
        player.addListener(eventListener)
        // sessionId has no initializer, so init has to assign it.
        sessionId = UUID.randomUUID().toString()
    }
}
