/*
 * When a capture session finishes configuring, creates an image writer on its input surface and
 * stores it on the owning session. Configuration failures are ignored.
 */
package app.callbacks2;

import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterSessionCallback extends CameraCaptureSession.StateCallback {

    public final CaptureSession owner;

    public ImageWriterSessionCallback(CaptureSession o) {
        owner = o;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        Surface sf = session.getInputSurface();
        // Sessions without an input surface leave the owner's writer untouched. The writer is
        // created to hold at most one image.
        if (sf != null) owner.imageWriter = ImageWriter.newInstance(sf, 1);
    }
}
