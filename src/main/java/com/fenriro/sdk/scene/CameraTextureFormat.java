/*
 * Three camera texture formats, Y, UV and RGBA, as enum constants.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

/**
 * @noinspection ALL
 */
@Keep
public enum CameraTextureFormat {
    Y,
    UV,
    RGBA
}
