package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Lips shine mask with the value range for the VMin and VMax lips
 * shine shader parameters.
 */

@Keep
public final class LipsShineMask {
    /**
     * mask
     */
    public final TransformedMaskByte meta;
    /**
     * vMin shader parameter
     */
    public final float vMin;
    /**
     * vMax shader parameter
     */
    public final float vMax;

    /**
     * vMin and vMax are stored as given; nothing here requires vMin to be below vMax, so shader
     * code must cope with an empty or reversed range.
     */
    public LipsShineMask(
            @NonNull TransformedMaskByte meta,
            float vMin,
            float vMax
    ) {
        this.meta = meta;
        this.vMin = vMin;
        this.vMax = vMax;
    }

    @NonNull
    public TransformedMaskByte getMeta() {
        return this.meta;
    }

    public float getVMin() {
        return this.vMin;
    }

    public float getVMax() {
        return this.vMax;
    }

    @Override
    public String toString() {
        return "LipsShineMask{" +
                "meta=" + meta + "," +
                "vMin=" + vMin + "," +
                "vMax=" + vMax +
                "}";
    }
}
