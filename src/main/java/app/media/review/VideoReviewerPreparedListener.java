/*
 * Runs when the reviewer's MediaPlayer is prepared. It starts looping playback and writes the
 * video's width, height and duration into the fragment's lastX, lastY and dragCount, which the
 * send action later reads. It then sizes the progress bar from the duration.
 */
package app.media.review;

import android.media.MediaPlayer;

import databinding.FragmentVideoReviewerBinding;
import com.telvero.android.conversations.media_capture.VideoReviewerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class VideoReviewerPreparedListener implements MediaPlayer.OnPreparedListener {
    public VideoReviewerPreparedListener(final VideoReviewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        final VideoReviewerFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Looping is set before start, so playback repeats from its first pass.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        final VideoReviewerFragment videoReviewerFragment = this.fragment;
        videoReviewerFragment.lastX = mediaPlayer.getVideoWidth();
        videoReviewerFragment.lastY = mediaPlayer.getVideoHeight();
        // getDuration is in milliseconds; a 12,500 ms clip gives a progress max of 12500 / 1000 =
        // 12, the half second dropped by integer division.
        final int dragCount = mediaPlayer.getDuration();
        this.fragment.dragCount = dragCount;
        final FragmentVideoReviewerBinding layoutBinding = this.fragment.getBinding();
        // The progress bar counts whole seconds
        layoutBinding.viewProcess.progressBar.setMax(dragCount / 1000);
    }

    public final VideoReviewerFragment fragment;
}
