/*
 * Pairs the left and right iris masks as TransformedMaskByte values; this is one of the three
 * pairs gathered in EyesMask.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Eyes iris masks
 */

@Keep
public final class EyesIrisMask {
    /**
     * Left eye iris mask
     */
    public final TransformedMaskByte left;
    /**
     * Right eye iris mask
     */
    public final TransformedMaskByte right;

    /**
     * Each side keeps its own metadata, so nothing here requires the two masks to share width,
     * height or transform.
     */
    public EyesIrisMask(
            @NonNull TransformedMaskByte left,
            @NonNull TransformedMaskByte right
    ) {
        this.left = left;
        this.right = right;
    }

    @NonNull
    public TransformedMaskByte getLeft() {
        return this.left;
    }

    @NonNull
    public TransformedMaskByte getRight() {
        return this.right;
    }

    @Override
    public String toString() {
        return "EyesIrisMask{" +
                "left=" + left + "," +
                "right=" + right +
                "}";
    }
}
