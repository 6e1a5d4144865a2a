/*
 * Holds an immutable set of render-state flags together with a blending mode. Values are fixed in
 * the constructor and read through public final fields or the matching getters.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

@Keep
public final class State {
    public final BlendingMode blending;
    public final boolean zWrite;
    public final boolean zTest;
    public final boolean colorWrite;
    public final boolean backFaces;

    /**
     * For example, new State(null, true, true, false, false) prints
     * State{blending=null,zWrite=true,zTest=true,colorWrite=false,backFaces=false}, because
     * blending is not null-checked.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("State{blending=");
        sb.append(blending);
        sb.append(",zWrite=").append(zWrite);
        sb.append(",zTest=").append(zTest);
        sb.append(",colorWrite=").append(colorWrite);
        sb.append(",backFaces=");
        return sb.append(backFaces).append("}").toString();
    }

    public State(BlendingMode blending, boolean zWrite, boolean zTest, boolean colorWrite, boolean backFaces) {
        this.blending = blending;
        this.zWrite = zWrite;
        this.zTest = zTest;
        this.colorWrite = colorWrite;
        this.backFaces = backFaces;
    }

    public boolean getBackFaces() {
        return backFaces;
    }

    public BlendingMode getBlending() {
        return blending;
    }

    public boolean getColorWrite() {
        return colorWrite;
    }

    public boolean getZTest() {
        return zTest;
    }

    public boolean getZWrite() {
        return zWrite;
    }
}
