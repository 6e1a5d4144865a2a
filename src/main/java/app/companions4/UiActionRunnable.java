/*
 * Runs one of several UI jobs on a target chosen by action code: preparing the dummy companion
 * list, binding the camera provider, pushing audio player progress, flushing queued debug logs,
 * flashing the photo screen white, ending a video call, sliding a reminder image, or invoking a
 * Function0 for any unlisted code. Each branch casts the target to its own type, so a code paired
 * with the wrong target fails with ClassCastException.
 */
package app.companions4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;
import com.telvero.android.conversations.dummy.DummyCompanionFragment;
import com.telvero.android.ui_components.activities.CameraXPhotoActivity;
import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment;

import audiomessage.AudioMessagePlayerImpl;
import app.camera.listeners.CameraUiRunnable;
import debuglog.BugFenderDebugLogClient;
import brarelio.BrareLioCameraView;
import app.videocall.HideReminderOnAnimationEnd;

import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.webrtc.CameraVideoCapturer;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UiActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    /**
     * Action and target are not checked against each other here; the cast only happens when run
     * executes, which may be well after posting.
     */
    public UiActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 1:
                DummyCompanionFragment this$02 = (DummyCompanionFragment) this.target;
                // The dummy fragment's list setup is posted to the list's queue, so setup and
                // showing happen one message-loop turn later.
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getBinding().dummyCompanionRv.post(() -> {
                    RecyclerView recyclerView = this$02.getBinding().dummyCompanionRv;
                    CompanionStyles.setupRecyclerView(recyclerView);
                    // The list is configured before it is made visible, so it
                    // never shows unconfigured.
                    recyclerView.setVisibility(View.VISIBLE);
                });
                return;
            case 2:
                BrareLioCameraView this$03 = (BrareLioCameraView) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                ListenableFuture<ProcessCameraProvider> listenableFuture = this$03.cameraProviderFuture;
                // If the future or its result is null the camera is left unbound and nothing is
                // logged.
                if (listenableFuture != null) {
                    // Futures.getUnchecked blocks until the future completes and throws
                    // UncheckedExecutionException on failure; it sits outside the try, so only
                    // errors from logging and binding are caught and logged here.
                    ProcessCameraProvider processCameraProvider = Futures.getUnchecked(listenableFuture);
                    if (processCameraProvider != null) {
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
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // position takes the full duration, while the listener gets the player's current
                // position and duration.
                this$04.position = this$04.player.getDuration();
                Function2 function2 = this$04.progressListener;
                if (function2 != null) {
                    function2.invoke(this$04.player.getCurrentPosition(), this$04.player.getDuration());
                }
                // scheduleProgressUpdate is called even when progressListener is null.
                this$04.scheduleProgressUpdate();
                return;
            case 4:
                BugFenderDebugLogClient this$05 = (BugFenderDebugLogClient) this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // Each queued tag and message pair is written with Log.d only while enabled is
                // true, but the queue is cleared either way, so pairs queued while disabled are
                // dropped.
                if (!this$05.pendingLogs.isEmpty()) {
                    Iterator it = this$05.pendingLogs.iterator();
                    while (it.hasNext()) {
                        Pair pair = (Pair) it.next();
                        String str = (String) pair.getFirst();
                        String str2 = (String) pair.getSecond();
                        if (this$05.enabled) {
                            android.util.Log.d(str, str2);
                        }
                    }
                    this$05.pendingLogs.clear();
                    return;
                }
                return;
            case 5:
                CameraXPhotoActivity this$06 = (CameraXPhotoActivity) this.target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // An opaque white foreground is laid over the container.
                this$06.getContainer().setForeground(new ColorDrawable(Color.WHITE));
                // CameraUiRunnable with code 1 runs on the container 50 ms after the white
                // foreground is set.
                this$06.getContainer().postDelayed(new CameraUiRunnable(this$06, 1), 50L);
                return;
            case 6:
                OnGoingVideoCallFragment this$07 = (OnGoingVideoCallFragment) this.target;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // The message goes to the view model before the capturer check, so it is sent even
                // when this case then fails on a null videoCapturer.
                this$07.getViewModel().showMessage("video call ended: Blip VideoCall animation listener onAnimationEnd called - call stop triggered Handler()");
                CameraVideoCapturer cameraVideoCapturer = this$07.videoCapturer;
                if (cameraVideoCapturer != null) {
                    // The capturer is read once into a local, so the null check and endCall2 see
                    // the same instance.
                    this$07.endCall2(cameraVideoCapturer);
                    return;
                } else {
                    // With a null videoCapturer this case never completes normally; if the throw helper
                    // returns, throw null raises NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("videoCapturer");
                    throw null;
                }
            case 7:
                ImageView this_startBlipAnimationPanda = (ImageView) this.target;
                Intrinsics.checkNotNullParameter(this_startBlipAnimationPanda, "$this_startBlipAnimationPanda");
                // The same 500 ms slide as the blip bubble, using
                // blip_animated_reminder_translation_y and HideReminderOnAnimationEnd instead.
                ViewPropertyAnimator translationY = this_startBlipAnimationPanda.animate().setDuration(500).translationY(this_startBlipAnimationPanda.getResources().getDimension(R.dimen.blip_animated_reminder_translation_y));
                translationY.setListener(new HideReminderOnAnimationEnd(this_startBlipAnimationPanda));
                translationY.start();
                return;
            default:
                // Any other action treats the target as a Function0 and invokes it.
                ((Function0) this.target).invoke();
                return;
        }
    }
}
