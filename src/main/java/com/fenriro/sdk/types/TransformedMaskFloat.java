/*
 * Float counterpart of TransformedMaskByte: the same TransformedMask metadata paired with boxed
 * Float mask values. NeuroBeautyData uses it for its four float masks.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Float mask and mask transformation parameters
 */

@Keep
public final class TransformedMaskFloat {
    /**
     * Mask transformation parameters
     */
    public final TransformedMask meta;
    /**
     * Mask data
     */
    public final ArrayList<Float> mask;

    /**
     * Neither argument is copied or checked, so the mask length and the metadata dimensions can
     * disagree without error.
     */
    public TransformedMaskFloat(
            @NonNull TransformedMask meta,
            @NonNull ArrayList<Float> mask
    ) {
        this.meta = meta;
        this.mask = mask;
    }

    @NonNull
    public TransformedMask getMeta() {
        return this.meta;
    }

    @NonNull
    public ArrayList<Float> getMask() {
        return this.mask;
    }

    @Override
    public String toString() {
        return "TransformedMaskFloat{" +
                "meta=" + meta + "," +
                "mask=" + mask +
                "}";
    }
}
