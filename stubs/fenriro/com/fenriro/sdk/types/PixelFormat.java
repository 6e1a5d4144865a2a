/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. Pixel layouts of frame buffers.
 */
package com.fenriro.sdk.types;

public enum PixelFormat {
}
