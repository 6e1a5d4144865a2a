package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

/**
 * Topology by which mesh geometry is processed
 *
 * @noinspection ALL
 */
@Keep
public enum GeometryTopology {
    /**
     * Triangles list
     */
    TRIANGLES_LIST,
    /**
     * Lines list
     */
    LINES_LIST,
    /**
     * Points list
     */
    POINTS_LIST
}
