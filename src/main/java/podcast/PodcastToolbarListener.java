/*
 * Click listener for a PodcastActivity with three actions picked by mode: 0 toggles playback
 * through the view model, 1 seeks forward through the view model's player manager, and any other
 * value calls the activity's onBackPressed.
 */
package podcast;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.telvero.android.podcast.PodcastActivity;

public final class PodcastToolbarListener implements View.OnClickListener {
    /**
     * Any value other than 0 and 1, negatives included, falls through to the back press branch.
     */
    public final int mode;

    public PodcastToolbarListener(PodcastActivity activity, int mode) {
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
            case 1: {
                PodcastActivity host = activity;
                int code = PodcastActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.getViewModel().getPlayerManager().seekForward();
                return;
            }
            default: {
                PodcastActivity host = activity;
                int code = PodcastActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.onBackPressed();
                return;
            }
        }
    }

    public final PodcastActivity activity;
}
