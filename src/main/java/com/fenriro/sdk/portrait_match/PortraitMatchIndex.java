/*
 * Immutable pairing of a path string with a float distance, built once by the constructor and read
 * through the fields or the getters.
 */
package com.fenriro.sdk.portrait_match;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/** @noinspection ALL*/
@Keep
public final  class PortraitMatchIndex {
    public final String path;
    public final float distance;

    /**
     * Renders the fields in declaration order; for example, path "a.jpg" with distance 0.5f
     * produces "PortraitMatchIndex{path=a.jpg,distance=0.5}".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PortraitMatchIndex").append("{");
        sb.append("path=").append(this.path);
        sb.append(",");
        sb.append("distance=").append(this.distance);
        sb.append("}");
        return sb.toString();
    }

    public PortraitMatchIndex(@NonNull String path,
                float distance) {
        this.path = path;
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
    public String getPath() {
        return path;
    }
}
