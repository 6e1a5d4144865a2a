/*
 * Immutable pair of flags for whether the left and right eyes are open. Both are set by the
 * constructor and read through the fields or the getIs-prefixed getters.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

/** @noinspection ALL*/
@Keep
public final  class EyesStatus {
    public final boolean isLeftOpen;
    public final boolean isRightOpen;

    /**
     * Example: with both eyes open this prints "EyesStatus{isLeftOpen=true,isRightOpen=true}".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EyesStatus").append("{");
        sb.append("isLeftOpen=").append(this.isLeftOpen);
        sb.append(",");
        sb.append("isRightOpen=").append(this.isRightOpen);
        sb.append("}");
        return sb.toString();
    }

    public EyesStatus(boolean isLeftOpen,
                boolean isRightOpen) {
        this.isLeftOpen = isLeftOpen;
        this.isRightOpen = isRightOpen;
    }

    public boolean getIsLeftOpen() {
        return isLeftOpen;
    }
    public boolean getIsRightOpen() {
        return isRightOpen;
    }
}
