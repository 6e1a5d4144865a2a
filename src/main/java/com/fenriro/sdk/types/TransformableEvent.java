/*
 * Pairs a full region of interest with a float list holding the basis transformation of the
 * event's coordinates. Both are stored by reference.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public final class TransformableEvent {
    /**
     * Basis transformation matrix of the event coordinates
     */
    public final ArrayList<Float> basisTransform;
    /**
     * Full region of interest of the event
     */
    public final PixelRect fullRoi;

    /**
     * Neither argument is checked, and the length of the transform list is left to whoever builds
     * the event.
     */
    public TransformableEvent(
            @NonNull ArrayList<Float> basisTransform,
            @NonNull PixelRect fullRoi
    ) {
        this.basisTransform = basisTransform;
        this.fullRoi = fullRoi;
    }

    /**
     * Returns the shared list, not a copy.
     */
    @NonNull
    public ArrayList<Float> getBasisTransform() {
        return this.basisTransform;
    }

    @NonNull
    public PixelRect getFullRoi() {
        return this.fullRoi;
    }

    @Override
    public String toString() {
        return "TransformableEvent{" +
                "basisTransform=" + basisTransform + "," +
                "fullRoi=" + fullRoi +
                "}";
    }
}
