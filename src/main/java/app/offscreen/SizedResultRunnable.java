/*
 * Does the same hand-off as ImageResultRunnable for frames that arrived as FullImageData.
 * RenderHandler posts it to the listener's Handler; run then reports the size's width and height
 * and the pixel format from the frame data to onImageProcessed, with the timestamp, orientation
 * and buffer.
 */
package app.offscreen;

import android.util.Size;

import com.fenriro.sdk.offscreen.ImageOrientation;
import com.fenriro.sdk.offscreen.ImageProcessResult;
import com.fenriro.sdk.offscreen.ImageProcessedListener;
import com.fenriro.sdk.types.FullImageData;

import java.nio.ByteBuffer;

public final class SizedResultRunnable implements Runnable {
    public final ImageProcessedListener listener;
    public final Size size;
    public final FullImageData data;
    public final long timestamp;
    public final ImageOrientation orientation;
    public final ByteBuffer buffer;

    public SizedResultRunnable(ImageProcessedListener listener,
                        Size size,
                        FullImageData data,
                        long timestamp,
                        ImageOrientation orientation,
                        ByteBuffer buffer) {
        this.listener = listener;
        this.size = size;
        this.data = data;
        this.timestamp = timestamp;
        this.orientation = orientation;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        listener.onImageProcessed(new ImageProcessResult(
                size.getWidth(),
                size.getHeight(),
                data.getPixelFormat(),
                timestamp,
                orientation,
                buffer));
    }
}
