/*
 * Checks capture results until one shows the requested autofocus mode on the frame with the target
 * timestamp. When that result arrives, it releases any future the controller is waiting on.
 */
package app.callbacks2;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final /* synthetic */ class AfModeResultCheck implements CameraSettings.Check {
    public final /* synthetic */ AfController controller;
    public final /* synthetic */ int targetMode;
    public final /* synthetic */ long targetTimestamp;

    public /* synthetic */ AfModeResultCheck(AfController controller, int targetMode, long targetTimestamp) {
        this.controller = controller;
        this.targetMode = targetMode;
        this.targetTimestamp = targetTimestamp;
    }

    @Override
    public final boolean isAfModeReached(TotalCaptureResult captureResult) {
        AfController afController = controller;
        int targetAfMode = targetMode;
        long targetTimestamp = this.targetTimestamp;
        afController.getClass();
        // Both conditions must hold. A frame with the right mode but another timestamp returns
        // false, and the check keeps waiting.
        if (captureResult.get(CaptureResult.CONTROL_AF_MODE).intValue() != targetAfMode || !CameraSettings.matchesTimestamp(captureResult, targetTimestamp)) {
            return false;
        }
        if (afController.afCompleter != null) {
            // Nulling the field after set means later matching results still return true but never
            // complete the same waiter twice.
            afController.afCompleter.set(null);
            afController.afCompleter = null;
        }
        return true;
    }
}
