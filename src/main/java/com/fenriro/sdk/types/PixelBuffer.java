package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Raw buffer holding pixels
 */

@Keep
public final class PixelBuffer {
    /**
     * Pixel data
     */
    public final Data data;
    /**
     * Format of a pixel in the buffer with data
     */
    public final PixelFormat format;
    /**
     * width of the frame in pixels
     */
    public final int width;
    /**
     * height of the frame in pixels
     */
    public final int heigth;

    /**
     * Fields are stored as given; width and heigth are not checked against data or format, and
     * zero or negative values are accepted.
     */
    public PixelBuffer(
            @NonNull Data data,
            @NonNull PixelFormat format,
            int width,
            int heigth
    ) {
        // data is held by reference, so the pixels are shared with whoever built this buffer.
        this.data = data;
        this.format = format;
        this.width = width;
        this.heigth = heigth;
    }

    @NonNull
    public Data getData() {
        return this.data;
    }

    @NonNull
    public PixelFormat getFormat() {
        return this.format;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeigth() {
        return this.heigth;
    }

    @Override
    public String toString() {
        return "PixelBuffer{" +
                "data=" + data + "," +
                "format=" + format + "," +
                "width=" + width + "," +
                "heigth=" + heigth +
                "}";
    }
}
