/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. A three-component vector value.
 */
package com.fenriro.sdk.scene;

public final class Vec3 {
    public final float x;
    public final float y;
    public final float z;

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
