/*
 * Forwards capture outcomes to an optional completer. A capture completes it with the result, a
 * failure fails it as unavailable, and a cancellation fails it with a camera-closed error.
 */
package app.callbacks2;

import cameracore.CameraError;
import cameraimpl.CaptureCallback;
import cameraimpl.CaptureInfo;
import cameraimpl.CaptureStates;
import concurrent.FutureAdapter.Completer;
import navigation.NavControllerKt;

public final class NullableCaptureCallback extends CaptureCallback {

    public final Completer<CaptureInfo> completer;

    public NullableCaptureCallback() {
        completer = null;
    }

    @Override
    public final void onCaptured(CaptureInfo result) {
        Completer<CaptureInfo> c = completer;
        if (c != null) {
            c.set(result);
        }
    }

    @Override
    public final void onFailed(NavControllerKt failure) {
        Completer<CaptureInfo> c = completer;
        if (c != null) {
            // The failure argument is not carried into the exception; every failure looks the same
            // to the waiter.
            c.setException(new CaptureStates.Unavailable());
        }
    }

    @Override
    public final void onCancelled() {
        Completer<CaptureInfo> c = completer;
        if (c != null) {
            // Cancellation is reported as a closed camera, so callers cannot tell it apart from a
            // closing camera.
            c.setException(new CameraError("Camera is closed",0));
        }
    }
}
