/*
 * Bundles one camera description. It holds an int flag for whether the parameters were filled, six
 * frustum values, model-space rotation and translation about three axes, a head center point, and
 * model-view and projection matrices as flat float lists. Every value is fixed at construction
 * through a seventeen-argument constructor and read back through one getter per field. toString
 * prints all of them in declaration order.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Parameters of camera
 */

@Keep
public final class CameraPosition {
    /**
     * is camera parameters filled
     */
    public final int hasCameraPosition;
    /**
     * frustum settings
     */
    public final float frustumL;
    /**
     * frustum settings
     */
    public final float frustumR;
    /**
     * frustum settings
     */
    public final float frustumT;
    /**
     * frustum settings
     */
    public final float frustumB;
    /**
     * frustum settings
     */
    public final float frustumN;
    /**
     * frustum settings
     */
    public final float frustumF;
    /**
     * rotation of model space
     */
    public final float modelRX;
    /**
     * rotation of model space
     */
    public final float modelRY;
    /**
     * rotation of model space
     */
    public final float modelRZ;
    /**
     * translation of model space
     */
    public final float modelTX;
    /**
     * translation of model space
     */
    public final float modelTY;
    /**
     * translation of model space
     */
    public final float modelTZ;
    /**
     * x coordinate of head center
     */
    public final float headCenterX;
    /**
     * y coordinate of head center
     */
    public final float headCenterY;
    /**
     * model view matrix
     */
    public final ArrayList<Float> modelViewM;
    /**
     * projection matrix
     */
    public final ArrayList<Float> projectionM;

    /**
     * Arguments are positional and share a type in long runs. Swapping two floats, for example
     * frustumN and frustumF or modelRX and modelTX, compiles without complaint, so match each
     * argument to the assignment order below.
     */
    public CameraPosition(
            int hasCameraPosition,
            float frustumL,
            float frustumR,
            float frustumT,
            float frustumB,
            float frustumN,
            float frustumF,
            float modelRX,
            float modelRY,
            float modelRZ,
            float modelTX,
            float modelTY,
            float modelTZ,
            float headCenterX,
            float headCenterY,
            @NonNull ArrayList<Float> modelViewM,
            @NonNull ArrayList<Float> projectionM
    ) {
        // hasCameraPosition is an int, not a boolean, and is stored unchanged. The class neither
        // interprets it nor clears the other fields based on it.
        this.hasCameraPosition = hasCameraPosition;
        // The six frustum values are copied with no check, so nothing here enforces any relation
        // between them.
        this.frustumL = frustumL;
        this.frustumR = frustumR;
        this.frustumT = frustumT;
        this.frustumB = frustumB;
        this.frustumN = frustumN;
        this.frustumF = frustumF;
        // Rotation and translation are kept as separate scalars alongside modelViewM. This class
        // does not derive one from the other, so the two can disagree if a caller builds them
        // inconsistently.
        this.modelRX = modelRX;
        this.modelRY = modelRY;
        this.modelRZ = modelRZ;
        this.modelTX = modelTX;
        this.modelTY = modelTY;
        this.modelTZ = modelTZ;
        this.headCenterX = headCenterX;
        this.headCenterY = headCenterY;
        // Both matrices are kept by reference with no length check; their element count and
        // ordering are set by whoever builds this object.
        this.modelViewM = modelViewM;
        this.projectionM = projectionM;
    }

    /**
     * Returns the raw int flag; callers decide which values count as filled.
     */
    public int getHasCameraPosition() {
        return this.hasCameraPosition;
    }

    public float getFrustumL() {
        return this.frustumL;
    }

    public float getFrustumR() {
        return this.frustumR;
    }

    public float getFrustumT() {
        return this.frustumT;
    }

    public float getFrustumB() {
        return this.frustumB;
    }

    public float getFrustumN() {
        return this.frustumN;
    }

    public float getFrustumF() {
        return this.frustumF;
    }

    public float getModelRX() {
        return this.modelRX;
    }

    public float getModelRY() {
        return this.modelRY;
    }

    public float getModelRZ() {
        return this.modelRZ;
    }

    public float getModelTX() {
        return this.modelTX;
    }

    public float getModelTY() {
        return this.modelTY;
    }

    public float getModelTZ() {
        return this.modelTZ;
    }

    public float getHeadCenterX() {
        return this.headCenterX;
    }

    public float getHeadCenterY() {
        return this.headCenterY;
    }

    /**
     * Returns the stored list itself, so edits made by one caller change this matrix for every
     * other holder.
     */
    @NonNull
    public ArrayList<Float> getModelViewM() {
        return this.modelViewM;
    }

    @NonNull
    public ArrayList<Float> getProjectionM() {
        return this.projectionM;
    }

    /**
     * The two lists print every element, so the output grows with the matrix sizes.
     */
    @Override
    public String toString() {
        return "CameraPosition{" +
                "hasCameraPosition=" + hasCameraPosition + "," +
                "frustumL=" + frustumL + "," +
                "frustumR=" + frustumR + "," +
                "frustumT=" + frustumT + "," +
                "frustumB=" + frustumB + "," +
                "frustumN=" + frustumN + "," +
                "frustumF=" + frustumF + "," +
                "modelRX=" + modelRX + "," +
                "modelRY=" + modelRY + "," +
                "modelRZ=" + modelRZ + "," +
                "modelTX=" + modelTX + "," +
                "modelTY=" + modelTY + "," +
                "modelTZ=" + modelTZ + "," +
                "headCenterX=" + headCenterX + "," +
                "headCenterY=" + headCenterY + "," +
                "modelViewM=" + modelViewM + "," +
                "projectionM=" + projectionM +
                "}";
    }
}
