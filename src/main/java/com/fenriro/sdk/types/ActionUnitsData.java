/*
 * Wraps a list of ActionUnits so that values for several faces can be returned together; the list
 * is stored and returned by reference.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public final class ActionUnitsData {
    /**
     * Faces data
     */
    public final ArrayList<ActionUnits> faces;

    /**
     * An empty list is accepted as is, and nothing here checks the list for null.
     */
    public ActionUnitsData(
            @NonNull ArrayList<ActionUnits> faces
    ) {
        this.faces = faces;
    }

    @NonNull
    public ArrayList<ActionUnits> getFaces() {
        return this.faces;
    }

    @Override
    public String toString() {
        return "ActionUnitsData{" +
                "faces=" + faces +
                "}";
    }
}
