/*
 * Describes a mask without holding its data: width, height, channel count, an inverse flag and a
 * basis transform as a float list. TransformedMaskByte, TransformedMaskFloat and
 * TransformedMaskGpu each pair one of these with their own mask storage.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Mask parameters and mask transform matrix
 */

@Keep
public final class TransformedMask {
    /**
     * mask width px
     */
    public final int width;
    /**
     * mask height px
     */
    public final int height;
    /**
     * mask channels count
     */
    public final int channel;
    /**
     * whether the mask is inverted
     */
    public final boolean inverse;
    /**
     * mask basis transformation matrix
     */
    public final ArrayList<Float> basisTransform;

    /**
     * The numbers are stored as given. Nothing checks that they are positive or that they match
     * the size of any mask they describe.
     */
    public TransformedMask(
            int width,
            int height,
            int channel,
            boolean inverse,
            @NonNull ArrayList<Float> basisTransform
    ) {
        this.width = width;
        this.height = height;
        this.channel = channel;
        // inverse is only recorded here; this class applies no inversion itself.
        this.inverse = inverse;
        // Stored by reference, so the transform list stays shared with the caller.
        this.basisTransform = basisTransform;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getChannel() {
        return this.channel;
    }

    public boolean getInverse() {
        return this.inverse;
    }

    @NonNull
    public ArrayList<Float> getBasisTransform() {
        return this.basisTransform;
    }

    @Override
    public String toString() {
        return "TransformedMask{" +
                "width=" + width + "," +
                "height=" + height + "," +
                "channel=" + channel + "," +
                "inverse=" + inverse + "," +
                "basisTransform=" + basisTransform +
                "}";
    }
}
