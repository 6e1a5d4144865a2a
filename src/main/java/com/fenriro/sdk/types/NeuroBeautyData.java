/*
 * Collects one object's worth of region, mask, mesh and brightness data. It holds four rectangles
 * marking texture, eyes, brows and lips regions, a target landmark list, one byte mask and four
 * float masks, two float meshes, and a face brightness coefficient. Each mask carries its own
 * TransformedMask metadata, so masks of different sizes and transforms can sit side by side. All
 * thirteen values are fixed at construction and exposed through public final fields and one getter
 * each.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Neurobeauty masks
 */

@Keep
public final class NeuroBeautyData {
    /**
     * Region of interest of the texture
     */
    public final PixelRect textureRoi;
    /**
     * Region of interest of the eyes
     */
    public final PixelRect eyesRoi;
    /**
     * Region of interest of the brows
     */
    public final PixelRect browsRoi;
    /**
     * Region of interest of the lips
     */
    public final PixelRect lipsRoi;
    /**
     * Target landmark coordinates
     */
    public final ArrayList<Float> targetLats;
    /**
     * Filtered target mask
     */
    public final TransformedMaskByte targetFiltered;
    /**
     * Skin segmentation mask
     */
    public final TransformedMaskFloat skinSegmentationMask;
    /**
     * face mask B
     */
    public final TransformedMaskFloat faceMaskB;
    /**
     * Smooth face mask
     */
    public final TransformedMaskFloat faceMaskSmooth;
    /**
     * Lips mask
     */
    public final TransformedMaskFloat lipsMask;
    /**
     * Points of morphology areas (mesh)
     */
    public final ArrayList<Float> targetFinalMesh;
    /**
     * Array of points of lashes areas (mesh)
     */
    public final ArrayList<Float> lashesMesh;
    /**
     * Brightness coefficient value of the face
     */
    public final float faceBrightness;

    /**
     * Takes thirteen positional arguments, several sharing a type. These are four PixelRect values
     * in texture, eyes, brows, lips order; four TransformedMaskFloat values in skin, faceMaskB,
     * smooth, lips order; and three float lists. Swapping two arguments of the same type compiles
     * without error.
     */
    public NeuroBeautyData(
            @NonNull PixelRect textureRoi,
            @NonNull PixelRect eyesRoi,
            @NonNull PixelRect browsRoi,
            @NonNull PixelRect lipsRoi,
            @NonNull ArrayList<Float> targetLats,
            @NonNull TransformedMaskByte targetFiltered,
            @NonNull TransformedMaskFloat skinSegmentationMask,
            @NonNull TransformedMaskFloat faceMaskB,
            @NonNull TransformedMaskFloat faceMaskSmooth,
            @NonNull TransformedMaskFloat lipsMask,
            @NonNull ArrayList<Float> targetFinalMesh,
            @NonNull ArrayList<Float> lashesMesh,
            float faceBrightness
    ) {
        // References are stored directly, so every list and mask stays shared with the caller;
        // nothing is copied or null-checked.
        this.textureRoi = textureRoi;
        this.eyesRoi = eyesRoi;
        this.browsRoi = browsRoi;
        this.lipsRoi = lipsRoi;
        // targetLats, targetFinalMesh and lashesMesh are flat float lists whose lengths are not
        // checked here.
        this.targetLats = targetLats;
        // targetFiltered is the only byte mask; the other four masks hold floats.
        this.targetFiltered = targetFiltered;
        this.skinSegmentationMask = skinSegmentationMask;
        this.faceMaskB = faceMaskB;
        this.faceMaskSmooth = faceMaskSmooth;
        this.lipsMask = lipsMask;
        this.targetFinalMesh = targetFinalMesh;
        this.lashesMesh = lashesMesh;
        // faceBrightness is a plain float with no range check.
        this.faceBrightness = faceBrightness;
    }

    @NonNull
    public PixelRect getTextureRoi() {
        return this.textureRoi;
    }

    @NonNull
    public PixelRect getEyesRoi() {
        return this.eyesRoi;
    }

    @NonNull
    public PixelRect getBrowsRoi() {
        return this.browsRoi;
    }

    @NonNull
    public PixelRect getLipsRoi() {
        return this.lipsRoi;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes the data seen by every
     * holder.
     */
    @NonNull
    public ArrayList<Float> getTargetLats() {
        return this.targetLats;
    }

    @NonNull
    public TransformedMaskByte getTargetFiltered() {
        return this.targetFiltered;
    }

    @NonNull
    public TransformedMaskFloat getSkinSegmentationMask() {
        return this.skinSegmentationMask;
    }

    @NonNull
    public TransformedMaskFloat getFaceMaskB() {
        return this.faceMaskB;
    }

    @NonNull
    public TransformedMaskFloat getFaceMaskSmooth() {
        return this.faceMaskSmooth;
    }

    @NonNull
    public TransformedMaskFloat getLipsMask() {
        return this.lipsMask;
    }

    @NonNull
    public ArrayList<Float> getTargetFinalMesh() {
        return this.targetFinalMesh;
    }

    @NonNull
    public ArrayList<Float> getLashesMesh() {
        return this.lashesMesh;
    }

    public float getFaceBrightness() {
        return this.faceBrightness;
    }

    /**
     * The output expands every mask and mesh element, so it can be very long for real data.
     */
    @Override
    public String toString() {
        return "NeuroBeautyData{" +
                "textureRoi=" + textureRoi + "," +
                "eyesRoi=" + eyesRoi + "," +
                "browsRoi=" + browsRoi + "," +
                "lipsRoi=" + lipsRoi + "," +
                "targetLats=" + targetLats + "," +
                "targetFiltered=" + targetFiltered + "," +
                "skinSegmentationMask=" + skinSegmentationMask + "," +
                "faceMaskB=" + faceMaskB + "," +
                "faceMaskSmooth=" + faceMaskSmooth + "," +
                "lipsMask=" + lipsMask + "," +
                "targetFinalMesh=" + targetFinalMesh + "," +
                "lashesMesh=" + lashesMesh + "," +
                "faceBrightness=" + faceBrightness +
                "}";
    }
}
