/*
 * Pairs the left and right eye corneosclera masks, each a TransformedMaskByte with its own byte
 * data and transform metadata. EyesMask holds one of these alongside the iris and pupil pairs.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Eyes corneosclera masks
 */

@Keep
public final class EyesCorneoscleraMask {
    /**
     * Left eye corneosclera mask
     */
    public final TransformedMaskByte left;
    /**
     * Right eye corneosclera mask
     */
    public final TransformedMaskByte right;

    /**
     * Both masks are stored by reference, and nothing requires them to share a size or transform.
     */
    public EyesCorneoscleraMask(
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
        return "EyesCorneoscleraMask{" +
                "left=" + left + "," +
                "right=" + right +
                "}";
    }
}
