/*
 * Enumerates pixel formats: color formats, depth formats and a swapchain format.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

@Keep
public enum PixelFormatType {
    R8,
    RG8,
    RGBA8,
    BGRA8,
    R16F,
    RG16F,
    RGBA16F,
    R32F,
    RGBA32F,
    RGB10A2,
    DEPTH16,
    DEPTH24,
    DEPTH32F,
    SWAPCHAIN;
}
