/*
 * Gathers the three per-eye segmentation pairs (iris, corneosclera and pupil) into one object.
 * Each pair in turn holds a left and a right TransformedMaskByte, so one EyesMask reaches six byte
 * masks.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Eyes segmentations
 */

@Keep
public final class EyesMask {
    /**
     * Eyes iris segmentation masks
     */
    public final EyesIrisMask iris;
    /**
     * Eyes corneosclera segmentation masks
     */
    public final EyesCorneoscleraMask corneosclera;
    /**
     * Eyes pupil segmentation masks
     */
    public final EyesPupilMask pupil;

    /**
     * Stores the three pair objects by reference, without null checks.
     */
    public EyesMask(
            @NonNull EyesIrisMask iris,
            @NonNull EyesCorneoscleraMask corneosclera,
            @NonNull EyesPupilMask pupil
    ) {
        this.iris = iris;
        this.corneosclera = corneosclera;
        this.pupil = pupil;
    }

    @NonNull
    public EyesIrisMask getIris() {
        return this.iris;
    }

    @NonNull
    public EyesCorneoscleraMask getCorneosclera() {
        return this.corneosclera;
    }

    @NonNull
    public EyesPupilMask getPupil() {
        return this.pupil;
    }

    /**
     * Delegates to each pair's toString, which expands every mask's metadata and byte list, so the
     * output can be very long.
     */
    @Override
    public String toString() {
        return "EyesMask{" +
                "iris=" + iris + "," +
                "corneosclera=" + corneosclera + "," +
                "pupil=" + pupil +
                "}";
    }
}
