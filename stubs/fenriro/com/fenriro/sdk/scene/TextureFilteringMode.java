/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. A native enum; its values are those the app names.
 */
package com.fenriro.sdk.scene;

public enum TextureFilteringMode {
}
