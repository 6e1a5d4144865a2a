/*
 * Enumerates three rendering backend kinds as plain constants.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

@Keep
public enum RenderBackendType {
    WGPU,
    OPENGL,
    WEBGL1;
}
