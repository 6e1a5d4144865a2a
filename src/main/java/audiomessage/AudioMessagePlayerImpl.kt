package audiomessage

import android.app.Application
import android.os.Handler
import app.audio.RecorderHolder
import audiofx.AudioFxProcessor
import sticker.source.StickerFileLoader
import app.companions4.UiActionRunnable
import com.telvero.android.domain.ffmpeg.model.AudioFX
import com.telvero.android.domain.messaging.model.PlayerState
import dd.u_2
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nc.b0_2
import ob.f0_2
import ob.h0_2
import ob.l_2
import ob.p0_2
import ob.v_2

/**
 * Each instance writes effect output to its own file, named by a random sessionId set at the end
 * of init.
 */
class AudioMessagePlayerImpl(
    application: Application,
    recorderHolder: RecorderHolder,
    private val fileLoader: StickerFileLoader,
    private val audioFxProcessor: AudioFxProcessor
) : AudioMessagePlayer, CoroutineScope {

    private var sessionId: String
    private val audioDir = "${application.cacheDir.absolutePath}/audio"
    /**
     * Cancelling this Job cancels every coroutine launched here; without a dispatcher they run on
     * Main.
     */
    private val scope = Job()
    private var originalAudioPath: String = ""
    private var playbackListener: ((PlayerState, Double) -> Unit)? = null
    private var progressListener: ((Long, Long) -> Unit)? = null
    private val handler = Handler(application.mainLooper)
    private val player = p0_2.a_2(application).let { builder ->
        // mark the builder as used before creating the player
        dd.a_2.g(!builder.o)
        builder.o = true
        p0_2(builder)
    }
    private val eventListener = PlayerEventListener(this)
    private var errorCallback: (() -> Unit)? = null

    /**
     * Every assignment notifies playbackListener, even with an unchanged value;
     * PlayerEventListener only assigns on change.
     */
    private var state: PlayerState = PlayerState.PAUSED
        set(value) {
            field = value
            when (field) {
                // ENDED cancels pending ticks and sends player.F() as both values. Progress is
                // read afterwards, so it reports 0.0.
                PlayerState.ENDED -> {
                    handler.removeCallbacksAndMessages(null)
                    progressListener?.invoke(player.F(), player.F())
                }
                PlayerState.PAUSED -> handler.removeCallbacksAndMessages(null)
                else -> {
                }
            }
            playbackListener?.invoke(field, progress)
        }

    private var position: Long = 0
    override fun isEnded(): Boolean = state == PlayerState.ENDED

    override fun setErrorCallback(callback: (() -> Unit)?) {
        errorCallback = callback
    }

    /**
     * Effects always read originalAudioPath, so they never stack; each one overwrites the same
     * output file.
     */
    override fun applyEffect(audioFx: AudioFX) {
        if (audioFx.type == AudioFX.FXType.NONE) {
            prepareAudio(originalAudioPath)
            seekTo(0)
        } else {
            audioFxProcessor.applyAudioFX(originalAudioPath, getAudioFilePath(), audioFx)
            val audioFile = File(getAudioFilePath())
            val audioItem = fileLoader.fromFile(audioFile)
            player.L(audioItem)
            player.a()
            player.e(player.l(), 0)
            player.o(true)
            scheduleProgressUpdate()
        }
    }

    /**
     * Loads on the IO dispatcher and leaves originalAudioPath unchanged.
     */
    override fun downloadAudio(url: String, local: Boolean) {
        launch(Dispatchers.IO) {
            val audioItem = fileLoader.download(url, local)
            player.L(audioItem)
            player.a()
        }
    }

    override fun getPosition(): Long {
        return position
    }

    override fun getAudioFilePath(): String {
        return "$audioDir/$sessionId.m4a"
    }

    override fun stopUpdates() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun pause() {
        player.o(false)
    }

    override fun play() {
        // Replaying from ENDED first seeks to 0, but only when player.l() isn't -1.
        if (state == PlayerState.ENDED && (player.l() != -1))
            player.e(player.l(), 0)
        player.o(true)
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
        playbackListener?.invoke(state, progress)
    }

    override fun seekTo(position: Long) {
        // Like play(), seeking calls player.o(true) and restarts progress ticks.
        player.e(player.l(), position)
        player.o(true)
        scheduleProgressUpdate()
    }

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * Method to prepare Audio for Playback
     */

    override fun prepareAudio(audioFilePath: String) {
        // originalAudioPath is set only after the item is loaded, so an applyEffect call made
        // sooner reads the previous path.
        launch(Dispatchers.IO) {
            val audioFile = File(audioFilePath)
            val audioItem = fileLoader.fromFile(audioFile)
            player.L(audioItem)
            player.a()
            originalAudioPath = audioFilePath
        }
    }

    /**
     * LOADING and ENDED report 0.0. Otherwise it is a ratio, e.g. 1500 / 6000 = 0.25; a zero
     * player.F() gives NaN or infinity, not an exception.
     */
    private val progress: Double
        get() {
            return when (state) {
                PlayerState.LOADING, PlayerState.ENDED -> .0
                else -> player.currentPosition.toDouble() / player.F()
            }
        }

    /**
     * Both handled callbacks switch to the main thread through the owner's scope; the other
     * overrides ignore their events.
     */
    class PlayerEventListener(private val player: AudioMessagePlayerImpl) :
        h0_2.a_2 {
        override fun M(error: l_2) {
            player.launch {
                player.errorCallback?.invoke()
            }
        }

        override fun g(state: Int) {
        }

        override fun i(reason: Int) {
        }

        override fun J(state: Int, playWhenReady: Boolean) {
            player.launch {
                // ENDED is sticky: a later ready-but-paused or buffering event keeps ENDED, so
                // play() can still rewind.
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
                        // This is the same call pause() makes, so the player doesn't stay set to
                        // play after ending.
                        player.player.o(false)
                        PlayerState.ENDED
                    }
                    else -> PlayerState.PAUSED
                }
                if (player.state != audioLoadState) {
                    player.state = audioLoadState
                }
            }
        }

        override fun r(state: Int, playWhenReady: Boolean) {
        }

        override fun H(
            groups: b0_2,
            selections: zc.g
        ) {
        }

        override fun G(state: Int) {
        }

        override fun V(playWhenReady: Boolean) {
        }

        override fun a() {
        }

        override fun S(v: v_2, reason: Int) {
        }

        override fun x(parameters: f0_2) {
        }

        override fun y(shuffleModeEnabled: Boolean) {
        }

        override fun n(isLoading: Boolean) {
        }

        override fun w() {
        }

        override fun c() {
        }

        override fun t(repeatMode: Int) {
        }
    }


    private fun scheduleProgressUpdate() {
        // Clearing first keeps only one progress tick pending; ticks repeat every 200 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(UiActionRunnable(3, this), 200)
    }

    /**
     * This runs after the property initializers, so player and eventListener already exist here.
     */
    init {
        val attributes = recorderHolder.audioAttributes
        val handleAudioFocus = recorderHolder.handleAudioFocus
        com.telvero.android.R()
        if (!player.G) {
            if (!u_2.a(player.z, attributes)) {
                player.z = attributes
                player.K(attributes, 1, 3)
                player.o.b(u_2.o(attributes.c))
                for (audioListener in player.f) {
                    audioListener.m(attributes)
                }
            }
            // Audio attributes are passed here only when handleAudioFocus is true, otherwise null.
            player.n.c(if (!handleAudioFocus) null else attributes)
            val playWhenReady = player.f()
            val command = player.n.e(player.playbackState, playWhenReady)
            player.Q(command, if (playWhenReady && command != 1) 2 else 1, playWhenReady)
        }
        player.o(false)
        // The listener is registered after player.o(false), so initial state callbacks arrive with
        // playWhenReady false.
        player.m(eventListener)
        sessionId = UUID.randomUUID().toString()
    }
}
