/*
 * Collects the final result of each completed capture into the owning session's results list.
 */
package app.callbacks2;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultCollector extends cameraimpl.CaptureCallback {

    public final CaptureSession collector;

    public CaptureResultCollector(CaptureSession c) {
        collector = c;
    }

    @Override
    public final void onCaptured(cameraimpl.CaptureInfo res) {
        CaptureResult result = res.getResult();
        // Null results and partial results, which are not TotalCaptureResult instances, are
        // skipped.
        if (result != null && result instanceof TotalCaptureResult) {
            collector.results.add((TotalCaptureResult)result);
        }
    }
}
