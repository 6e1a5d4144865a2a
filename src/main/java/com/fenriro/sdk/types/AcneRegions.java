/*
 * Pairs a list of detected acne rectangles with a float list giving the basis transform for their
 * coordinates, and exposes both through public final fields and matching getters.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Acne regions data
 */

@Keep
public final class AcneRegions {
    /**
     * Detected acne regions
     */
    public final ArrayList<PixelRect> regions;
    /**
     * Basis transformation matrix of the regions
     */
    public final ArrayList<Float> basisTransform;

    /**
     * Stores both lists by reference, with no copying and no null check, so later edits to either
     * list show through this object.
     */
    public AcneRegions(
            @NonNull ArrayList<PixelRect> regions,
            @NonNull ArrayList<Float> basisTransform
    ) {
        this.regions = regions;
        this.basisTransform = basisTransform;
    }

    @NonNull
    public ArrayList<PixelRect> getRegions() {
        return this.regions;
    }

    @NonNull
    public ArrayList<Float> getBasisTransform() {
        return this.basisTransform;
    }

    @Override
    public String toString() {
        return "AcneRegions{" +
                "regions=" + regions + "," +
                "basisTransform=" + basisTransform +
                "}";
    }
}
