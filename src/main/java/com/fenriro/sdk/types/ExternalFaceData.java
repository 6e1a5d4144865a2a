/*
 * Carries head geometry supplied from outside: a flat list of vertex floats plus model, view and
 * projection matrices, each as its own float list. The four lists are stored separately, and
 * nothing here combines or validates them.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public final class ExternalFaceData {
    /**
     * Array of head vertices
     */
    public final ArrayList<Float> vertices;
    /**
     * Model matrix
     */
    public final ArrayList<Float> modelMat;
    /**
     * View matrix
     */
    public final ArrayList<Float> viewMat;
    /**
     * Projection matrix
     */
    public final ArrayList<Float> projMat;

    /**
     * All four lists are kept by reference and are never copied, sized or checked, so an empty
     * vertices list is accepted as is.
     */
    public ExternalFaceData(
            @NonNull ArrayList<Float> vertices,
            @NonNull ArrayList<Float> modelMat,
            @NonNull ArrayList<Float> viewMat,
            @NonNull ArrayList<Float> projMat
    ) {
        this.vertices = vertices;
        this.modelMat = modelMat;
        this.viewMat = viewMat;
        this.projMat = projMat;
    }

    /**
     * Returns the shared list, not a copy.
     */
    @NonNull
    public ArrayList<Float> getVertices() {
        return this.vertices;
    }

    @NonNull
    public ArrayList<Float> getModelMat() {
        return this.modelMat;
    }

    @NonNull
    public ArrayList<Float> getViewMat() {
        return this.viewMat;
    }

    @NonNull
    public ArrayList<Float> getProjMat() {
        return this.projMat;
    }

    @Override
    public String toString() {
        return "ExternalFaceData{" +
                "vertices=" + vertices + "," +
                "modelMat=" + modelMat + "," +
                "viewMat=" + viewMat + "," +
                "projMat=" + projMat +
                "}";
    }
}
