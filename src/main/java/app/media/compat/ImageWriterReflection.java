package app.media.compat;

import android.media.ImageWriter;
import android.view.Surface;

import java.lang.reflect.Method;

/**
 * Holds the reflected {@code ImageWriter.newInstance(Surface, int, int)} factory that
 * {@link ImageWriterCompat} invokes on API levels 26 to 28.
 */
final class ImageWriterReflection {
    static final Method newInstanceMethod;

    static {
        try {
            newInstanceMethod = ImageWriter.class.getMethod("newInstance", Surface.class,
                    int.class, int.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to initialize via reflection.", e);
        }
    }

    private ImageWriterReflection() {
    }
}
