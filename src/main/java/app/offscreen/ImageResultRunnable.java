/*
 * Carries one processed frame's size, format, timestamp, orientation and pixel buffer across
 * threads. RenderHandler fills it on the render thread and posts it to the listener's Handler;
 * run, called on that thread, wraps the values in an ImageProcessResult for onImageProcessed.
 */
package app.offscreen;

import com.fenriro.sdk.offscreen.ImageOrientation;
import com.fenriro.sdk.offscreen.ImageProcessResult;
import com.fenriro.sdk.offscreen.ImageProcessedListener;

import java.nio.ByteBuffer;

public final class ImageResultRunnable implements Runnable {
    public final ImageProcessedListener listener;
    public final int width;
    public final int height;
    public final int format;
    public final long timestamp;
    public final ImageOrientation orientation;
    /**
     * The buffer is passed on as is, so the listener receives the very buffer the pixels were read
     * into.
     */
    public final ByteBuffer buffer;

    public ImageResultRunnable(ImageProcessedListener listener,
                        int width, int height,
                        int format, long timestamp,
                        ImageOrientation orientation,
                        ByteBuffer buffer) {
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.format = format;
        this.timestamp = timestamp;
        this.orientation = orientation;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        listener.onImageProcessed(new ImageProcessResult(
                width,
                height,
                format,
                timestamp,
                orientation,
                buffer
        ));
    }
}
