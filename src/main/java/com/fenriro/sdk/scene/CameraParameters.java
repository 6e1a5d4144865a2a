/*
 * Immutable set of camera settings: projection type, near and far planes, field of view, and
 * integer frame width and height. The constructor stores each value, the getters return them, and
 * toString prints all six in declaration order.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/** @noinspection ALL*/
@Keep
public final  class CameraParameters {
    public final ProjectionType projection;
    /**
     * Near plane
     */
    public final float zNear;
    /**
     * Far plane
     */
    public final float zFar;
    public final float fov;
    public final int frameWidth;
    public final int frameHeight;

    /**
     * For example, frameWidth 1280 and frameHeight 720 appear as "frameWidth=1280,frameHeight=720"
     * at the end, just before the closing brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CameraParameters").append("{");
        sb.append("projection=").append(this.projection);
        sb.append(",");
        sb.append("zNear=").append(this.zNear);
        sb.append(",");
        sb.append("zFar=").append(this.zFar);
        sb.append(",");
        sb.append("fov=").append(this.fov);
        sb.append(",");
        sb.append("frameWidth=").append(this.frameWidth);
        sb.append(",");
        sb.append("frameHeight=").append(this.frameHeight);
        sb.append("}");
        return sb.toString();
    }

    public CameraParameters(@NonNull ProjectionType projection,
                float zNear,
                float zFar,
                float fov,
                int frameWidth,
                int frameHeight) {
        this.projection = projection;
        this.zNear = zNear;
        this.zFar = zFar;
        this.fov = fov;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public float getFov() {
        return fov;
    }
    public int getFrameHeight() {
        return frameHeight;
    }
    public int getFrameWidth() {
        return frameWidth;
    }
    public ProjectionType getProjection() {
        return projection;
    }
    /**
     * Far plane
     */
    public float getZFar() {
        return zFar;
    }
    /**
     * Near plane
     */
    public float getZNear() {
        return zNear;
    }
}
