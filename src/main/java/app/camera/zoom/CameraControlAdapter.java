/*
 * Wraps a CameraCaptureResult as an ImageInfo so that capture metadata travels with an image. The
 * tag bundle, the EXIF fill and the timestamp are all read straight from the wrapped result, while
 * rotation is fixed.
 */
package app.camera.zoom;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;

import androidx.camera.core.impl.utils.ExifData;

import androidx.camera.core.ImageInfo;

public final class CameraControlAdapter implements ImageInfo {
    public final CameraCaptureResult captureResult;

    public CameraControlAdapter(CameraCaptureResult captureResult) {
        this.captureResult = captureResult;
    }

    @Override
    public final TagBundle getTagBundle() {
        return this.captureResult.getTagBundle();
    }

    @Override
    public final void populateExifData(ExifData.Builder builder) {
        this.captureResult.populateExifData(builder);
    }

    @Override
    public final long getTimestamp() {
        return this.captureResult.getTimestamp();
    }

    /**
     * Rotation is not taken from the capture result, so callers always get 0 degrees.
     */
    @Override
    public final int getRotationDegrees() {
        return 0;
    }

}
