package app.companions4;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;
import com.telvero.android.conversations.dummy.DummyCompanionFragment;
import com.telvero.android.ui_components.activities.CameraXPhotoActivity;
import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment;
import com.revenuecat.purchases.Purchases;

import audiomessage.AudioMessagePlayerImpl;
import app.binding.DummyCompanionBinding;
import app.camera.listeners.CameraUiRunnable;
import debuglog.BugFenderDebugLogClient;
import brarelio.BrareLioCameraView;
import app.videocall.HideReminderOnAnimationEnd;

import androidx.camera.lifecycle.ProcessCameraProvider;

import org.webrtc.CameraVideoCapturer;

import java.util.Iterator;

/**
 * Same scheme as DelayedActionRunnable: the action fixes the target's type, and a mismatch fails
 * with ClassCastException at run time.
 */
public final class UiActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public UiActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 1:
                DummyCompanionFragment this$02 = (DummyCompanionFragment) this.target;
                int i2 = DummyCompanionFragment.$stable;
                // The dummy fragment's list setup is posted to the list's queue, so setup and
                // showing happen one message-loop turn later.
                u20.i_2.f(this$02, "this$0");
                ((DummyCompanionBinding) this$02.getBinding()).dummyCompanionRv.post(() -> {
                    RecyclerView recyclerView = ((DummyCompanionBinding) this$02.getBinding()).dummyCompanionRv;
                    CompanionStyles.setupRecyclerView(recyclerView);
                    // The list is configured before it is made visible (0 is View.VISIBLE), so it
                    // never shows unconfigured.
                    recyclerView.setVisibility(0);
                });
                return;
            case 2:
                BrareLioCameraView this$03 = (BrareLioCameraView) this.target;
                u20.i_2.f(this$03, "this$0");
                c0.b_2 listenableFuture = this$03.cameraProviderFuture;
                if (listenableFuture != null) {
                    // get() sits outside the try, so an exception it throws is not caught here. A
                    // null future or a null provider skips setup without logging.
                    ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) listenableFuture.get();
                    if (processCameraProvider != null) {
                        // Only logging and binding are guarded: any exception is logged and
                        // printed, and the runnable returns normally.
                        try {
                            this$03.logState("camera state: brareLio camera setup camera provider " + processCameraProvider);
                            this$03.bindImageAnalysis2(processCameraProvider);
                            return;
                        } catch (Exception e) {
                            this$03.logState("camera state: brareLio camera setup camera provider error: " + e.getMessage());
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                AudioMessagePlayerImpl this$04 = (AudioMessagePlayerImpl) this.target;
                u20.i_2.f(this$04, "this$0");
                this$04.position = this$04.player.F();
                t20.p_2 function2 = this$04.progressListener;
                if (function2 != null) {
                    function2.invoke(this$04.player.getCurrentPosition(), this$04.player.F());
                }
                // Rescheduling happens whether or not a progress listener is set.
                this$04.scheduleProgressUpdate();
                return;
            case 4:
                BugFenderDebugLogClient this$05 = (BugFenderDebugLogClient) this.target;
                u20.i_2.f(this$05, "this$0");
                if (!this$05.pendingLogs.isEmpty()) {
                    Iterator it = this$05.pendingLogs.iterator();
                    while (it.hasNext()) {
                        i20.g pair = (i20.g) it.next();
                        String str = (String) pair.x;
                        String str2 = (String) pair.y;
                        // Entries are forwarded only while enabled, but the list is cleared either
                        // way, so logs queued while disabled are dropped.
                        if (this$05.enabled) {
                            v8.a_2.a(str, str2);
                        }
                    }
                    this$05.pendingLogs.clear();
                    return;
                }
                return;
            case 5:
                CameraXPhotoActivity this$06 = (CameraXPhotoActivity) this.target;
                int i3 = CameraXPhotoActivity.INITIAL_FLAG;
                u20.i_2.f(this$06, "this$0");
                // ColorDrawable(-1) is opaque white (ARGB 0xFFFFFFFF) laid over the container.
                this$06.getContainerView().setForeground(new ColorDrawable(-1));
                // CameraUiRunnable action 1 runs 50 ms later, after the white foreground is set.
                this$06.getContainerView().postDelayed(new CameraUiRunnable(this$06, 1), 50L);
                return;
            case 6:
                OnGoingVideoCallFragment this$07 = (OnGoingVideoCallFragment) this.target;
                int i4 = OnGoingVideoCallFragment.$stable;
                u20.i_2.f(this$07, "this$0");
                // The log line is written before the capturer check, so it appears even when the
                // call can't be ended.
                this$07.getViewModel5().log("video call ended: Blip VideoCall animation listener onAnimationEnd called - call stop triggered Handler()");
                CameraVideoCapturer cameraVideoCapturer = this$07.videoCapturer;
                if (cameraVideoCapturer != null) {
                    this$07.endCall(cameraVideoCapturer);
                    return;
                } else {
                    // With a null videoCapturer this case never completes normally; if u20.i_2.m
                    // returns, throw null raises NullPointerException.
                    u20.i_2.m("videoCapturer");
                    throw null;
                }
            case 7:
                ImageView this_startBlipAnimationPanda = (ImageView) this.target;
                u20.i_2.f(this_startBlipAnimationPanda, "$this_startBlipAnimationPanda");
                // Same pattern as the blip bubble in DelayedActionRunnable, using a different
                // dimension and end listener; the listener is attached before start().
                ViewPropertyAnimator translationY = this_startBlipAnimationPanda.animate().setDuration(500).translationY(this_startBlipAnimationPanda.getResources().getDimension(R.dimen.blip_animated_reminder_translation_y));
                translationY.setListener(new HideReminderOnAnimationEnd(this_startBlipAnimationPanda));
                translationY.start();
                return;
            default:
                // Any other action treats the target as a t20.a_2.
                Purchases.c((t20.a_2) this.target);
                return;
        }
    }
}
