/*
 * Writes a debug snapshot of one frame as a JPEG in the app's external files directory.
 * saveDebugFrame copies RGBA pixels into an ARGB bitmap, dropping row padding when needed, or
 * turns the first bytes of each YUV row into gray pixels. It then draws the orientation details it
 * collected in red on top and compresses the result. The padded frame number and the frame id are
 * passed to f_2.g, and its result becomes the file name.
 */
package app.offscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.Log;

import com.fenriro.sdk.offscreen.ImageOrientation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import ai.brarelio.ar.core.videotexture.f_2;

public final class FrameDumper {

    public static void saveDebugFrame(
            Context context, int pixelFormat, ByteBuffer buffer,
            int width, int height, int rowStride,
            String frameId, int frameNumber, ImageOrientation imageOrientation) {

        // The frame number is zero-padded to four digits, so 7 becomes "0007"; numbers above 9999
        // just get longer.
        String debugNote = String.format(Locale.ENGLISH, "%04d", frameNumber);
        // A LinkedHashMap keeps insertion order, so the labels are drawn top to bottom in the
        // order they are put.
        final Map<String, String> info = new LinkedHashMap<>();
        if (imageOrientation != null) {

            if (imageOrientation.b) {
                info.put("Mode", "Camera");
                info.put("DisplaySurfaceRotation", imageOrientation.c + " ("
                        + (imageOrientation.c * 90) + " deg)");
                info.put("CameraSensorOrientation", Integer.toString(imageOrientation.e));
                info.put("DeviceAccelerometerOrientation", Integer.toString(imageOrientation.f));


            } else {
                info.put("Mode", "FrameAngle");
                info.put("FrameRotationAngle", Integer.toString(imageOrientation.d));
            }
        }

        String fileName = f_2.g(debugNote, frameId);
        File destination = new File(context.getExternalFilesDir(null), fileName);

        // For a pixel format other than the two handled below, the bitmap keeps its initial empty
        // pixels and is saved with only the text on it.
        Bitmap bitmapToSave = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        if (pixelFormat == PixelFormat.RGBA_8888) {
            // rewind sets the position to zero, so the copy starts at the first pixel however far
            // the caller had read.
            buffer.rewind();
            // With width 100 a row holds 400 bytes; a rowStride of 512 leaves 112 padding bytes
            // per row, which a direct copy would read as pixels and so shear the image.
            if (rowStride > width * 4) {
                // Copy each row without its trailing padding
                ByteBuffer packed = ByteBuffer.allocateDirect(width * height * 4);
                ByteBuffer source = buffer.duplicate();
                for (int row = 0; row < height; row++) {
                    // The limit is moved before the position because a position may not pass the
                    // limit; setting the position first would fail, since each new row starts
                    // beyond the previous row's limit.
                    source.limit(row * rowStride + width * 4);
                    source.position(row * rowStride);
                    packed.put(source);
                }
                // packed must be rewound because the puts left its position at the end.
                packed.rewind();
                bitmapToSave.copyPixelsFromBuffer(packed);
            } else {
                bitmapToSave.copyPixelsFromBuffer(buffer);
            }
        } else if (pixelFormat == ImageFormat.YUV_420_888) {
            // Expand the luma plane into opaque grayscale pixels
            IntBuffer rgbaBuffer = ByteBuffer.allocateDirect(width * height * 4)
                    .order(ByteOrder.nativeOrder()).asIntBuffer();

            for (int row = 0; row < height; row++) {
                // Each row is read from its own rowStride offset, and only its first width bytes
                // are used, so bytes between rows are skipped.
                buffer.position(row * rowStride);
                for (int column = 0; column < width; column++) {
                    // & 0xFF turns the signed byte into 0..255, so a stored -1 becomes white 255
                    // rather than a negative channel.
                    int pixel = buffer.get() & 0xFF;
                    // The int buffer is indexed in pixels, so row 2, column 5 of a 100-wide image
                    // lands at index 205.
                    rgbaBuffer.position((row * width) + column);
                    rgbaBuffer.put(Color.argb(0xff, pixel, pixel, pixel));
                }
            }
            rgbaBuffer.rewind();
            bitmapToSave.copyPixelsFromBuffer(rgbaBuffer);
        }

        Canvas tempCanvas = new Canvas(bitmapToSave);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(50);

        int counter = 0;
        for (Map.Entry<String, String> entry : info.entrySet()) {
            // Lines start at x = 50, y = 100 and each moves down 50 pixels, matching the text size
            // of 50.
            tempCanvas.drawText(entry.getKey() + " = " + entry.getValue(), 50, counter++ * 50 + 100, paint);
        }

        // try-with-resources closes the stream even when compress fails; an IOException is only
        // logged and never rethrown, so the caller carries on.
        try (FileOutputStream outputStream = new FileOutputStream(destination)) {
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("JDOE9", " Save E = " + e.getMessage());
        }

        // recycle frees the pixel memory at once; it runs after the save whether or not the save
        // worked.
        bitmapToSave.recycle();
    }
}
