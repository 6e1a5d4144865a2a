/*
 * Once DaltaRio's MediaPlayer is prepared, starts progress updates, pushes the current position
 * and duration to notifyProgress, then runs the onStopped callback if one is set.
 */
package app.podcast;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PodcastPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DaltaRio player;

    public PodcastPreparedListener(DaltaRio daltaRio) {
        this.player = daltaRio;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        DaltaRio daltaRio = this.player;
        daltaRio.startProgressUpdate();
        DaltaRio daltaRio2 = this.player;
        MediaPlayer mediaPlayer2 = daltaRio2.mediaPlayer;
        Integer duration = null;
        // Both values stay null when the player holds no MediaPlayer, and notifyProgress receives
        // them as they are; the field is read separately for each value.
        Integer position = mediaPlayer2 != null ? Integer.valueOf(mediaPlayer2.getCurrentPosition()) : null;
        MediaPlayer mediaPlayer3 = this.player.mediaPlayer;
        if (mediaPlayer3 != null) {
            duration = Integer.valueOf(mediaPlayer3.getDuration());
        }
        daltaRio2.notifyProgress(position, duration);
        Function0<Unit> function0 = this.player.onStopped;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
