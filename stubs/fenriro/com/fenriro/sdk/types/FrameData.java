/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. The face data of one processed frame: the face ruler, the face's distance reading.
 */
package com.fenriro.sdk.types;

public final class FrameData {
    private final float ruler;

    public FrameData(float ruler) {
        this.ruler = ruler;
    }

    public float getRuler() {
        return ruler;
    }
}
