/*
 * Maps a capture request's three outcomes onto one void future. A finished capture resolves it
 * with null, and a failure or cancellation fails it with a camera exception.
 */
package app.callbacks2;

import cameracore.CameraException;
import cameraimpl.CaptureCallback;
import cameraimpl.CaptureInfo;
import capturefailure.FailureReasons;
import concurrent.FutureAdapter.Completer;
import navigation.NavControllerKt;

public final class CaptureRequestCallback extends CaptureCallback {
    public final Completer<Void> completer;

    public CaptureRequestCallback(Completer<Void> completer) {
        this.completer = completer;
    }

    @Override
    public final void onCaptured(CaptureInfo res) {
        // The future carries no capture data. Resolving it only signals success.
        completer.set(null);
    }

    @Override
    public final void onFailed(NavControllerKt failure) {
        String message = "Capture request failed with reason " + FailureReasons.describe(1);
        // Codes 2 and 3 let callers tell a failed request from one cancelled because the camera
        // closed.
        completer.setException(new CameraException(2, message, null));
    }

    @Override
    public final void onCancelled() {
        completer.setException(new CameraException(3, "Capture request is cancelled because camera is closed", null));
    }    
}
