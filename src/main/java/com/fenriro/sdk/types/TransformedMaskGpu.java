/*
 * Pairs TransformedMask metadata with a single int in place of a mask list. Unlike the byte and
 * float variants, it carries no mask values itself.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * GPU mask and mask transformation parameters
 */

@Keep
public final class TransformedMaskGpu {
    /**
     * Mask transformation parameters
     */
    public final TransformedMask meta;
    /**
     * Mask data
     */
    public final int mask;

    /**
     * The int is stored unchanged; this class gives it no meaning and does not validate it.
     */
    public TransformedMaskGpu(
            @NonNull TransformedMask meta,
            int mask
    ) {
        this.meta = meta;
        this.mask = mask;
    }

    @NonNull
    public TransformedMask getMeta() {
        return this.meta;
    }

    public int getMask() {
        return this.mask;
    }

    @Override
    public String toString() {
        return "TransformedMaskGpu{" +
                "meta=" + meta + "," +
                "mask=" + mask +
                "}";
    }
}
