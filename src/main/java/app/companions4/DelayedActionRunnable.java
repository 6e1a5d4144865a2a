/*
 * Runs one of several delayed jobs on a target object, picked by the action code: sampling
 * recorder loudness, reporting player progress, re-centering a carousel, flashing a call warning,
 * sliding a blip bubble, or waiting on a Future. The recorder branch keeps itself going by posting
 * a fresh instance of itself every 50 ms.
 */
package app.companions4;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvero.android.R;
import com.telvero.android.ui_components.carousel.CarouselRecyclerView;
import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment;

import audiomessage.AudioRecorderImpl;
import app.podcast.DaltaRio;
import app.videocall.BlipAnimations;
import app.videocall.HideBlipOnAnimationEnd;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    /**
     * Nothing checks that the code matches the target's type; codes 2 to 6 have their own branches
     * and every other value, including 0 and 1, casts the target to Future, so a wrong pairing
     * fails with ClassCastException.
     */
    public DelayedActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 2:
                AudioRecorderImpl this$03 = (AudioRecorderImpl) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                MediaRecorder mediaRecorder = this$03.recorder;
                if (mediaRecorder != null) {
                    int amplitude;
                    try {
                        // getMaxAmplitude throws IllegalStateException when the recorder is not
                        // recording; that case is treated as silence.
                        amplitude = mediaRecorder.getMaxAmplitude();
                    } catch (IllegalStateException e) {
                        amplitude = 0;
                    }
                    // Decibels relative to the 16-bit peak of 32767, truncated toward zero: 32767
                    // gives 0, 3276 gives about -20.002 and so -20, and 0 gives negative infinity,
                    // which the int cast turns into Integer.MIN_VALUE.
                    int log10 = (int) (20 * Math.log10(amplitude / 32767.0d));
                    this$03.segments.add(Double.valueOf(log10));
                    Function1<? super Integer, Unit> function1 = this$03.timeListener;
                    if (function1 != null) {
                        function1.invoke(Integer.valueOf(log10));
                    }
                    // Sampling continues only while recorder is non-null; once it is null no new
                    // instance is posted and the chain stops.
                    this$03.handler.postDelayed(new DelayedActionRunnable(2, this$03), 50L);
                    return;
                }
                return;
            case 3:
                DaltaRio this$04 = (DaltaRio) obj;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                MediaPlayer mediaPlayer = this$04.mediaPlayer;
                Integer num = null;
                // With no player both position and duration are passed as null.
                Integer valueOf = mediaPlayer != null ? Integer.valueOf(mediaPlayer.getCurrentPosition()) : null;
                MediaPlayer mediaPlayer2 = this$04.mediaPlayer;
                if (mediaPlayer2 != null) {
                    num = Integer.valueOf(mediaPlayer2.getDuration());
                }
                this$04.notifyProgress(valueOf, num);
                this$04.startProgressUpdate();
                return;
            case 4:
                CarouselRecyclerView this$05 = (CarouselRecyclerView) obj;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                CarouselRecyclerView.applyCenterPadding(this$05);
                return;
            case 5:
                OnGoingVideoCallFragment this$06 = (OnGoingVideoCallFragment) obj;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                TextView textView = this$06.getBinding().oneMinuteWarning;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.oneMinuteWarning");
                BlipAnimations.INSTANCE.fadeInText(textView, 1000L, 20L, 1.0f, Animation.REVERSE);
                TextView textView2 = this$06.getBinding().oneMinuteWarning;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.oneMinuteWarning");
                textView2.setVisibility(View.GONE);
                return;
            case 6:
                ImageView this_startBlipAnimationBubble = (ImageView) obj;
                Intrinsics.checkNotNullParameter(this_startBlipAnimationBubble, "$this_startBlipAnimationBubble");
                // Slides the view by blip_bubble_translation_y over 500 ms; HideBlipOnAnimationEnd
                // gets the view to act on when the animation ends.
                ViewPropertyAnimator translationY = this_startBlipAnimationBubble.animate().setDuration(500).translationY(this_startBlipAnimationBubble.getResources().getDimension(R.dimen.blip_bubble_translation_y));
                translationY.setListener(new HideBlipOnAnimationEnd(this_startBlipAnimationBubble));
                translationY.start();
                return;
            default:
                try {
                    ((Future) obj).get();
                } catch (ExecutionException | InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return;
        }
    }
}
