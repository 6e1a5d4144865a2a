/*
 * Pairs the left and right pupil masks as TransformedMaskByte values. EyesMask groups this pair
 * with the iris and corneosclera pairs.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Eyes pupil masks
 */

@Keep
public final class EyesPupilMask {
    /**
     * Left eye pupil mask
     */
    public final TransformedMaskByte left;
    /**
     * Right eye pupil mask
     */
    public final TransformedMaskByte right;

    /**
     * Both sides are stored as given and are independent, so either mask may carry its own size
     * and transform.
     */
    public EyesPupilMask(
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
        return "EyesPupilMask{" +
                "left=" + left + "," +
                "right=" + right +
                "}";
    }
}
