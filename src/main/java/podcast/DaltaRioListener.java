/*
 * Click listener for a PodcastActivity whose mode picks the action: 0 toggles playback through the
 * activity's view model, and any other value seeks backward through the view model's player
 * manager.
 */
package podcast;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.telvero.android.podcast.PodcastActivity;

public final class DaltaRioListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is tested, so every non-zero mode, negatives included, seeks
     * backward.
     */
    public final int mode;

    public DaltaRioListener(PodcastActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PodcastActivity host = activity;
                int code = PodcastActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.getViewModel().togglePlayback();
                return;
            }
            default: {
                PodcastActivity host = activity;
                int code = PodcastActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.getViewModel().getPlayerManager().seekBackward();
                return;
            }
        }
    }

    public final PodcastActivity activity;
}
