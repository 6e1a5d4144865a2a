/*
 * Receives the finish code of an Android PixelCopy request and passes the destination bitmap, held
 * from construction, to a one-argument Kotlin callback.
 */
package app.media.review;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapPixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public BitmapPixelCopyListener(final Bitmap bitmap, final Function1 callback) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public final void onPixelCopyFinished(final int n) {
        // Only deliver the bitmap when the copy succeeded
        if (n == PixelCopy.SUCCESS) {
            Intrinsics.checkNotNullExpressionValue(this.bitmap, "bitmap");
            this.callback.invoke(this.bitmap);
        }
    }

    /**
     * Destination bitmap supplied at construction; it is passed to the callback as the same
     * reference.
     */
    public final Bitmap bitmap;

    public final Function1 callback;
}
