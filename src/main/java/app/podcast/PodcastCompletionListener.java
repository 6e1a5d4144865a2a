/*
 * Runs when DaltaRio's playback ends: logs a listened event for the episode, marks the player as
 * not playing, fires its onCompleted callback if set, and clears its handler.
 */
package app.podcast;

import android.media.MediaPlayer;



import com.telvero.android.navigation.PodcastArgs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PodcastCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DaltaRio player;
    public final PodcastArgs data;

    public PodcastCompletionListener(DaltaRio daltaRio, PodcastArgs podcastArgs) {
        this.player = daltaRio;
        this.data = podcastArgs;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        DaltaRio daltaRio = this.player;
        PodcastArgs podcastArgs = this.data;
        String episodeTitle = podcastArgs.getEpisodeTitle();
        if (episodeTitle == null) {
            // A null title becomes the empty string so the logger always gets a non-null value.
            episodeTitle = "";
        }
        new ListenedEventLogger(daltaRio, episodeTitle).launch();
        daltaRio.playing = false;
        Function0<Unit> function0 = daltaRio.onCompleted;
        if (function0 != null) {
            function0.invoke();
        }
        // Passing null removes every pending callback and message on that handler, not just those
        // of one token.
        daltaRio.handler.removeCallbacksAndMessages(null);
    }
}
