package app.main;

import android.content.ComponentCallbacks;

import androidx.lifecycle.Observer;

import app.signup.CheckDummyMagicCodeCoroutineKt;
import app.signup.SignupChildViewModel;

import base.LiveDataExtKt;

import com.telvero.android.service.Logger;
import com.telvero.android.signup.parent.RepeatPinFragment;
import com.telvero.android.signup.parent.RepeatPinResultHandler;
import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.CameraVideoCapturer;

/**
 * Observer shared by several components; {@code kind} selects which component
 * {@code callbacks} is and which reaction runs.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final ComponentCallbacks callbacks;

    public LiveDataObserver(ComponentCallbacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 1 needs a RepeatPinFragment, and any other kind an OnGoingVideoCallFragment. A
        // mismatched callbacks object throws ClassCastException.
        switch (kind) {
            case 1:
                {
                    RepeatPinFragment fragment = (RepeatPinFragment) callbacks;
                    String pin = (String) value;
                    Unit result;
                    // A null pin skips the check and reports a null result to the fragment
                    // instead.
                    if (pin != null) {
                        SignupChildViewModel viewModel = fragment.getAddKidViewModel();
                        // Each non-null pin starts a fresh check. Its result reaches
                        // RepeatPinResultHandler, observed with the fragment as lifecycle owner.
                        LiveDataExtKt.observeWith(CheckDummyMagicCodeCoroutineKt.CheckDummyMagicCode(viewModel, pin),
                                fragment, new RepeatPinResultHandler(fragment, pin));
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                    if (result == null) {
                        RepeatPinFragment.Companion.handleRepeatResult(fragment, null);
                    }
                    return;
                }
            default:
                {
                    OnGoingVideoCallFragment fragment = (OnGoingVideoCallFragment) callbacks;
                    // Only Boolean.TRUE stops the call. Any other value is ignored.
                    if (value instanceof Boolean && Intrinsics.areEqual(value, Boolean.TRUE)) {
                        Logger.INSTANCE.log("WebRTCClient OnGoingVideoCallFragment stop triggered due LiveDataBus signal");
                        // An unset capturer throws before the call is ended.
                        CameraVideoCapturer capturer = fragment.videoCapturer;
                        if (capturer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoCapturer");
                            throw null;
                        }
                        fragment.endCall2(capturer);
                    }
                    return;
                }
        }
    }
}
