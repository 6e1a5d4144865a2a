/*
 * Listens to a ValueAnimator whose animated value is a child index of an AnimatedAudioWaveView. On
 * each update it marks the WaveformView at that index as played, so children are flagged one by
 * one as the value changes.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.telvero.android.conversations.widgets.AnimatedAudioWaveView;

public final class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedAudioWaveView waveView;

    public WaveUpdateListener(AnimatedAudioWaveView animatedAudioWaveView) {
        this.waveView = animatedAudioWaveView;
    }

    // Marks the child at the animated index as played.
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup parent = this.waveView;
        Object animatedValue = valueAnimator.getAnimatedValue();
        // Values that are not Integer, such as those from a float animator, are ignored.
        Integer index = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        if (index != null && index < parent.getChildCount()) {
            View child = parent.getChildAt(index);
            WaveformView item = child instanceof WaveformView ? (WaveformView) child : null;
            if (item != null) {
                // Only ever sets played to true, so children marked earlier stay marked if the
                // animation goes back.
                item.setPlayed(true);
            }
        }
    }
}
