/*
 * Carries one set of head rotation values as three floats, plus a list of action unit values, with
 * public final fields and a getter for each.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public final class ActionUnits {
    /**
     * Head rotation value
     */
    public final float rotX;
    /**
     * Head rotation value
     */
    public final float rotY;
    /**
     * Head rotation value
     */
    public final float rotZ;
    /**
     * Action unit values
     */
    public final ArrayList<Float> units;

    /**
     * Keeps the given units list itself rather than a copy. The final field fixes only the
     * reference, so the list's contents can still change after construction.
     */
    public ActionUnits(
            float rotX,
            float rotY,
            float rotZ,
            @NonNull ArrayList<Float> units
    ) {
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        this.units = units;
    }

    public float getRotX() {
        return this.rotX;
    }

    public float getRotY() {
        return this.rotY;
    }

    public float getRotZ() {
        return this.rotZ;
    }

    @NonNull
    public ArrayList<Float> getUnits() {
        return this.units;
    }

    /**
     * Prints the three rotations and then the elements of the units list, in declaration order.
     */
    @Override
    public String toString() {
        return "ActionUnits{" +
                "rotX=" + rotX + "," +
                "rotY=" + rotY + "," +
                "rotZ=" + rotZ + "," +
                "units=" + units +
                "}";
    }
}
