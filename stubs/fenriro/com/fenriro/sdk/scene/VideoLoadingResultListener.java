/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. Told when a video asset has loaded.
 */
package com.fenriro.sdk.scene;

public interface VideoLoadingResultListener {
    void onLoaded(boolean success);
}
