package app.media.compat;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * Helper class to create {@link ImageWriter} instances depending on the API level.
 * <p>
 * On API level 29 and higher the public factory is used, on API levels 26 to 28 the same
 * factory is invoked via reflection.
 */
public final class ImageWriterCompat {

    /**
     * Returns instance of {@link ImageWriter}.
     *
     * @param surface   the {@link Surface} to be used as the source of the produced buffers.
     * @param maxImages the maximum number of images the user will want to access simultaneously
     *                  for writing.
     * @param format    the format of the image buffers.
     * @return an instance of {@link ImageWriter}.
     * @throws RuntimeException if API level is less than
     *                          {@link android.os.Build.VERSION_CODES#O}
     */
    public static ImageWriter newImageWriter(Surface surface, int maxImages,
            int format) {
        // The public factory exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ImageWriter.newInstance(surface, maxImages, format);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 to 28 reach the same factory through reflection.
            return reflectNewInstance(surface, maxImages, format);
        }
        // Below API 26 there is no way to create the writer. The message includes the running SDK
        // level.
        throw new RuntimeException("Unable to call newInstance(Surface, int, int) on API "
                + Build.VERSION.SDK_INT + ". Version 26 or higher required.");
    }

    private static ImageWriter reflectNewInstance(Surface surface, int maxImages,
            int format) {
        try {
            // Null receiver because the method is static, and the ints are boxed for invoke.
            // requireNonNull turns a null result into NullPointerException instead of returning
            // null.
            return (ImageWriter) Objects.requireNonNull(ImageWriterReflection.newInstanceMethod
                    .invoke(
                            null,
                            surface,
                            maxImages,
                            format));
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Covers both denied access and an exception thrown inside the factory. The original
            // is kept as the cause.
            throw new RuntimeException("Unable to invoke newInstance(Surface, int, int)"
                    + " via reflection.", e);
        }
    }
}
