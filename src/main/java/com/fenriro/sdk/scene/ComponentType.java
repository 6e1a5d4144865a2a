/*
 * Lists the four component kinds returned by Component.getComponentType().
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

/**
 * @noinspection ALL
 */
@Keep
public enum ComponentType {
    FACE_TRACKER,
    TRANSFORMATION,
    MESH_INSTANCE,
    FACE_MORPHING
}
