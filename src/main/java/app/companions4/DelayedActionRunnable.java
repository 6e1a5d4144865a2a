package app.companions4;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;
import com.telvero.android.conversations.companions.CompanionFragment;
import com.telvero.android.conversations.dummy.DummyCompanionFragment;
import com.telvero.android.ui_components.carousel.CarouselRecyclerView;
import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment;
import com.revenuecat.purchases.common.Dispatcher;

import audiomessage.AudioRecorderImpl;
import app.binding.CompanionBinding;
import app.binding.DummyCompanionBinding;
import app.layout.bindings.VideoCallBinding;
import app.podcast.DaltaRio;
import ui.GlBuffers;
import app.videocall.BlipAnimations;
import app.videocall.HideBlipOnAnimationEnd;

import java.util.concurrent.Future;

/**
 * The target's runtime type must match the action: a mismatched pair fails with ClassCastException
 * only when run() executes.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DelayedActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CompanionFragment this$0 = (CompanionFragment) obj;
                int i2 = CompanionFragment.$stable;
                // Case 0 only posts UiActionRunnable action 0 to the list's queue, so setup and
                // showing happen one message-loop turn later.
                u20.i_2.f(this$0, "this$0");
                ((CompanionBinding) this$0.getBinding()).companionRv.post(new UiActionRunnable(0, this$0));
                return;
            case 1:
                DummyCompanionFragment this$02 = (DummyCompanionFragment) obj;
                int i3 = DummyCompanionFragment.$stable;
                u20.i_2.f(this$02, "this$0");
                RecyclerView recyclerView = ((DummyCompanionBinding) this$02.getBinding()).dummyCompanionRv;
                u20.i_2.e(recyclerView, "binding.dummyCompanionRv");
                GlBuffers.setupRecyclerView(recyclerView);
                RecyclerView recyclerView2 = ((DummyCompanionBinding) this$02.getBinding()).dummyCompanionRv;
                u20.i_2.e(recyclerView2, "binding.dummyCompanionRv");
                // The list is configured before it is made visible (0 is View.VISIBLE), so it
                // never shows unconfigured.
                recyclerView2.setVisibility(0);
                return;
            case 2:
                AudioRecorderImpl this$03 = (AudioRecorderImpl) obj;
                u20.i_2.f(this$03, "this$0");
                MediaRecorder mediaRecorder = this$03.recorder;
                // Sampling stops once recorder is null, because the repost below then never
                // happens.
                if (mediaRecorder != null) {
                    int i4;
                    try {
                        i4 = mediaRecorder.getMaxAmplitude();
                    } catch (IllegalStateException e) {
                        i4 = 0;
                    }
                    // This converts to decibels against 16-bit full scale: 32767 gives 0, and
                    // 16384 gives -6 after truncation toward zero. Amplitude 0 gives log10(0) =
                    // -Infinity, which the int cast turns into Integer.MIN_VALUE.
                    int log10 = (int) (20 * Math.log10(i4 / 32767.0d));
                    this$03.segments.add(Integer.valueOf(log10));
                    t20.l_2 function1 = this$03.timeListener;
                    if (function1 != null) {
                        function1.invoke(Integer.valueOf(log10));
                    }
                    // A new runnable is posted every 50 ms while recording.
                    this$03.handler.postDelayed(new DelayedActionRunnable(2, this$03), 50L);
                    return;
                }
                return;
            case 3:
                DaltaRio this$04 = (DaltaRio) obj;
                u20.i_2.f(this$04, "this$0");
                MediaPlayer mediaPlayer = this$04.mediaPlayer;
                // With no player, progress is still reported, as null position and duration, and
                // rescheduling happens regardless.
                Integer num = null;
                Integer valueOf = mediaPlayer != null ? Integer.valueOf(mediaPlayer.getCurrentPosition()) : null;
                MediaPlayer mediaPlayer2 = this$04.mediaPlayer;
                if (mediaPlayer2 != null) {
                    num = Integer.valueOf(mediaPlayer2.getDuration());
                }
                this$04.notifyProgress(valueOf, num);
                this$04.scheduleProgressUpdate();
                return;
            case 4:
                CarouselRecyclerView this$05 = (CarouselRecyclerView) obj;
                u20.i_2.f(this$05, "this$0");
                CarouselRecyclerView.applyCenterPadding(this$05);
                return;
            case 5:
                OnGoingVideoCallFragment this$06 = (OnGoingVideoCallFragment) obj;
                int i5 = OnGoingVideoCallFragment.$stable;
                u20.i_2.f(this$06, "this$0");
                TextView textView = ((VideoCallBinding) this$06.getBinding()).oneMinuteWarning;
                u20.i_2.e(textView, "binding.oneMinuteWarning");
                BlipAnimations.fadeInText$default(textView, 0L, 31);
                TextView textView2 = ((VideoCallBinding) this$06.getBinding()).oneMinuteWarning;
                u20.i_2.e(textView2, "binding.oneMinuteWarning");
                textView2.setVisibility(8);
                return;
            case 6:
                ImageView this_startBlipAnimationBubble = (ImageView) obj;
                u20.i_2.f(this_startBlipAnimationBubble, "$this_startBlipAnimationBubble");
                // getDimension returns pixels, and translationY animates to that absolute offset
                // over 500 ms. The end listener is attached before start(), so the end callback
                // can't be missed.
                ViewPropertyAnimator translationY = this_startBlipAnimationBubble.animate().setDuration(500).translationY(this_startBlipAnimationBubble.getResources().getDimension(R.dimen.blip_bubble_translation_y));
                translationY.setListener(new HideBlipOnAnimationEnd(this_startBlipAnimationBubble));
                translationY.start();
                return;
            default:
                // Any other action treats the target as a Future.
                Dispatcher.a((Future) obj);
                return;
        }
    }
}
