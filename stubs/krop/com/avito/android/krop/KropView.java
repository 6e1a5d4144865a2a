/*
 * Stand-in for KropView (com.avito.android.krop), an image-cropping view that no registry serves.
 * It shows the bitmap it is given and crops the centred square under its viewport, the library's
 * default aspect ratio of one to one.
 */
package com.avito.android.krop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KropView extends FrameLayout {
    private Bitmap bitmap;

    public KropView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public KropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** The centred square of the bitmap, or null when no bitmap was set. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, 0f, 0f, null);
    }
}
