/*
 * Reports whether each eye is open as two booleans, one per side, fixed at construction.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;

@Keep
public final class EyesState {
    /**
     * Whether the left eye is open
     */
    public final boolean isOpenLeft;
    /**
     * Whether the right eye is open
     */
    public final boolean isOpenRight;

    /**
     * Holds only primitives, so unlike the mask types, an instance shares nothing mutable with the
     * code that created it.
     */
    public EyesState(
            boolean isOpenLeft,
            boolean isOpenRight
    ) {
        this.isOpenLeft = isOpenLeft;
        this.isOpenRight = isOpenRight;
    }

    public boolean getIsOpenLeft() {
        return this.isOpenLeft;
    }

    public boolean getIsOpenRight() {
        return this.isOpenRight;
    }

    @Override
    public String toString() {
        return "EyesState{" +
                "isOpenLeft=" + isOpenLeft + "," +
                "isOpenRight=" + isOpenRight +
                "}";
    }
}
