/*
 * Attaches byte mask values to TransformedMask metadata; the list holds boxed Byte objects rather
 * than a primitive array.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public final class TransformedMaskByte {
    /**
     * Mask transformation parameters
     */
    public final TransformedMask meta;
    /**
     * Mask data
     */
    public final ArrayList<Byte> mask;

    /**
     * Both are kept by reference, and the list length is not compared with the metadata's width,
     * height or channel.
     */
    public TransformedMaskByte(
            @NonNull TransformedMask meta,
            @NonNull ArrayList<Byte> mask
    ) {
        this.meta = meta;
        this.mask = mask;
    }

    @NonNull
    public TransformedMask getMeta() {
        return this.meta;
    }

    @NonNull
    public ArrayList<Byte> getMask() {
        return this.mask;
    }

    @Override
    public String toString() {
        return "TransformedMaskByte{" +
                "meta=" + meta + "," +
                "mask=" + mask +
                "}";
    }
}
