/*
 * Wraps one MediaPlayer for podcast playback, reports progress to a listener and sends analytics
 * events. prepareAudio builds a fresh player and hands preparation, completion and errors to
 * listener objects. start, pause, the seek methods and stop then act on whichever player is
 * current. Progress is polled once a second through the main-looper handler. stop works out how
 * far playback got, then releases the player and clears the handler. Analytics calls run in
 * GlobalScope coroutines, so callers never wait on them.
 */
package app.podcast

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import analytics2.PodcastAnalyticsInteractor
import app.analytics2.AnalyticsValue
import com.telvero.android.navigation.PodcastArgs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DaltaRio(application: Application, internal val eventRepository: PodcastAnalyticsInteractor) {

    private val context: Context = application

    @JvmField val handler = Handler(application.mainLooper)
    @JvmField var playing = false

    var currentEpisode: String = ""

    @JvmField var mediaPlayer: MediaPlayer? = null
    var onProgressListener: ((Int?, Int?) -> Unit)? = null
    @JvmField var onCompleted: (() -> Unit)? = null
    @JvmField var onStopped: (() -> Unit)? = null

    var lastSeekPosition: Int? = null

    /** Loads the episode; the prepared, completion and error listeners take it from there. */
    fun prepareAudio(args: PodcastArgs) {
        // Any earlier player is released before it is replaced, so preparing again does not leave
        // the old one holding resources.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(context, Uri.parse(args.podcastUrl))
            setOnPreparedListener(PodcastPreparedListener(this@DaltaRio))
            setOnCompletionListener(PodcastCompletionListener(this@DaltaRio, args))
            setOnErrorListener(PodcastErrorListener())
            // prepareAsync returns at once, and readiness is signalled later through the prepared
            // listener.
            prepareAsync()
        }
    }

    fun startProgressUpdate() {
        // Clearing every pending callback first keeps a single progress tick queued, so repeated
        // calls from start, the seeks and updateProgress do not stack timers.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(this::updateProgress, 1000)
    }

    fun updateProgress() {
        notifyProgress(mediaPlayer?.currentPosition, mediaPlayer?.duration)
        // Each tick posts itself again, which makes a one-second loop that only the clearing in
        // stop ends.
        startProgressUpdate()
    }

    fun notifyProgress(currentDuration: Int?, totalDuration: Int?) {
        onProgressListener?.invoke(currentDuration, totalDuration)
    }

    fun start(
        episodeTitle: String,
        analyticsValue: AnalyticsValue,
    ) {
        playing = true
        mediaPlayer?.start()
        // Pushes progress at once instead of waiting a second for the first tick.
        notifyProgress(mediaPlayer?.currentPosition, mediaPlayer?.duration)
        startProgressUpdate()
        GlobalScope.launch {
            eventRepository.logPodcastPlay(episodeTitle, analyticsValue, currentEpisode)
        }
    }

    fun pause(
        episodeTitle: String,
        analyticsValue: AnalyticsValue,
        pause: Boolean,
    ) {
        playing = false
        mediaPlayer?.pause()

        // The flag only decides whether an analytics event is sent, and playback pauses either
        // way.
        if (pause) {
            GlobalScope.launch {
                eventRepository.logPodcastPause(episodeTitle, analyticsValue, currentEpisode)
            }
        }
    }

    fun stop(episodeTitle: String, analyticsValue: AnalyticsValue) {
        // A missing player counts as position 0, which falls in no branch and logs nothing.
        val currentPosition = mediaPlayer?.currentPosition ?: 0

        // Log how far into the episode playback got before stopping
        when {
            // Branches are checked in order, so a shared boundary goes to the earlier one: 180000
            // ms logs START, 300000 logs MIDDLE and 360000 logs END. Positions under 60000 ms log
            // no length event.
            currentPosition in PlaybackRanges.startRange -> {
                GlobalScope.launch {
                    eventRepository.logPodcastLengthPlayed(episodeTitle, AnalyticsValue.START, currentEpisode)
                }
            }
            currentPosition in PlaybackRanges.middleRange -> {
                GlobalScope.launch {
                    eventRepository.logPodcastLengthPlayed(episodeTitle, AnalyticsValue.MIDDLE, currentEpisode)
                }
            }
            currentPosition in PlaybackRanges.endRange -> {
                GlobalScope.launch {
                    eventRepository.logPodcastLengthPlayed(episodeTitle, AnalyticsValue.END, currentEpisode)
                }
            }

            // Reached only past the end range, for example 400000 ms of a 3600000 ms episode logs
            // a listened event.
            currentPosition >= 360000 && currentPosition <= (mediaPlayer?.duration ?: Int.MAX_VALUE) -> {
                GlobalScope.launch {
                    eventRepository.logPodcastListened(episodeTitle, currentEpisode)
                }
            }
        }
        // After this the player is null, so progress reports carry nulls until prepareAudio runs
        // again.
        playing = false
        lastSeekPosition = null

        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        // Cancels the pending progress tick so the loop stops along with the player.
        handler.removeCallbacksAndMessages(null)

        GlobalScope.launch {
            eventRepository.logPodcastClose(analyticsValue, currentEpisode)
        }
    }

    fun seekForward() {
        mediaPlayer?.let {
            // The jump is 15 s from the current position, so 50000 ms becomes 65000 ms.
            val seekPosition = it.currentPosition + 15000
            it.seekTo(seekPosition)
        }

        notifyProgress(mediaPlayer?.currentPosition, mediaPlayer?.duration)
        startProgressUpdate()
    }

    fun seekBackward() {

        mediaPlayer?.let {
            // For example, 10000 ms gives -5000 ms, which is passed to seekTo as it is.
            val seekPosition = it.currentPosition - 15000
            it.seekTo(seekPosition)
        }
        // Reports the new position at once and restarts the one-second timer from now.
        notifyProgress(mediaPlayer?.currentPosition, mediaPlayer?.duration)
        startProgressUpdate()
    }
}
