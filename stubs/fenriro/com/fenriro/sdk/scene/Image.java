/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. A handle to a native scene object; with no renderer none is ever created.
 */
package com.fenriro.sdk.scene;

public abstract class Image {
}
