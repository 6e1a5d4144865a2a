/*
 * Declares playback for one audio message: loading a file or URL, applying an effect into a
 * separate output file, play, pause and seek control, and listeners for state, progress and
 * errors.
 */
package audiomessage

import com.telvero.android.domain.ffmpeg.model.AudioFX
import com.telvero.android.domain.messaging.model.PlayerState

interface AudioMessagePlayer {

    fun downloadAudio(url: String, local: Boolean)

    fun prepareAudio(audioFilePath: String)

    fun getAudioFilePath(): String

    fun applyEffect(audioFx: AudioFX)

    fun setErrorCallback(callback: (() -> Unit)?)

    fun play()

    fun pause()

    fun getPosition(): Long

    fun stopUpdates()

    fun seekTo(position: Long)

    fun setPlaybackListener(function: ((state: PlayerState, progress: Double) -> Unit)?)

    fun notifyStateListener()

    fun isEnded(): Boolean

    fun setProgressListener(function: ((position: Long, duration: Long) -> Unit)?)

    fun isPlaying(): Boolean
}
