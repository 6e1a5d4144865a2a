/*
 * Logs the error's what code and returns true, marking it handled so MediaPlayer does not then
 * call its completion listener.
 */
package app.podcast;

import android.media.MediaPlayer;
import android.util.Log;

public final class PodcastErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("DaltaRio error:", String.valueOf(what));
        return true;
    }
}
