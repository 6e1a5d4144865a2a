package app.frames

import android.media.MediaPlayer

/**
 * Plays the video under the frames preview on a loop as soon as it is prepared.
 */
class VideoPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        mediaPlayer.start()
    }
}
