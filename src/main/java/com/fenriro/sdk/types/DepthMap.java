/*
 * Holds a depth map as a raw byte array together with its declared width and height.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class DepthMap {
    /**
     * Depth map
     */
    public final byte[] depthData;
    /**
     * Depth map width
     */
    public final int depthMapWidth;
    /**
     * Depth map height
     */
    public final int depthMapHeight;

    /**
     * The array is stored as given. Its length is not checked against width times height, and this
     * class accepts any int for either dimension, including zero or negative values.
     */
    public DepthMap(
            @NonNull byte[] depthData,
            int depthMapWidth,
            int depthMapHeight
    ) {
        this.depthData = depthData;
        this.depthMapWidth = depthMapWidth;
        this.depthMapHeight = depthMapHeight;
    }

    @NonNull
    public byte[] getDepthData() {
        return this.depthData;
    }

    public int getDepthMapWidth() {
        return this.depthMapWidth;
    }

    public int getDepthMapHeight() {
        return this.depthMapHeight;
    }

    /**
     * Concatenating a byte array prints its type and identity hash, not its bytes, so read the
     * values through getDepthData.
     */
    @Override
    public String toString() {
        return "DepthMap{" +
                "depthData=" + depthData + "," +
                "depthMapWidth=" + depthMapWidth + "," +
                "depthMapHeight=" + depthMapHeight +
                "}";
    }
}
