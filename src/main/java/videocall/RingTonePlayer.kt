/*
 * Plays a looping ringtone from a Uri and stops it. A Mutex keeps start and stop from
 * interleaving. start builds and prepares the MediaPlayer on the IO dispatcher, then starts it.
 * stop stops and releases it. The isPlaying flag turns a repeated start or stop into a no-op.
 */
package videocall

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RingTonePlayer(private val context: Application) {
    private var mediaPlayer: MediaPlayer? = null
    private var isPlaying: Boolean = false
    private val mutex = Mutex()

    suspend fun start(ringtoneUri: Uri, volume: Float) {
        mutex.withLock {
            if (!isPlaying) {
                mediaPlayer = withContext(Dispatchers.IO) {
                    makeMediaPlayer(volume, ringtoneUri)
                }
                isPlaying = true
                mediaPlayer?.start()
            }
        }
    }

    private fun makeMediaPlayer(volume: Float, ringtoneUri: Uri): MediaPlayer? {
        val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setFlags(6)
            .build()

        var player: MediaPlayer? = null
        // If configuring or preparing throws, the half-built player is released and null is
        // returned. player is held outside the block so onFailure can reach it.
        return runCatching {
            MediaPlayer().also { player = it }.apply {
                setAudioAttributes(audioAttributes)
                setVolume(volume, volume)
                isLooping = true
                setDataSource(context, ringtoneUri)
                // prepare blocks until the source is ready, which is why start runs this on
                // Dispatchers.IO.
                prepare()
            }
        }.onFailure { player?.release() }.getOrNull()
    }

    suspend fun stop() {
        mutex.withLock {
            if (isPlaying) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                // Clearing the field lets the next start build a fresh player.
                mediaPlayer = null
                isPlaying = false
            }
        }
    }
}
