/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. Told of the face data of each processed frame.
 */
package com.fenriro.sdk.effect_player;

import com.fenriro.sdk.types.FrameData;

public interface FrameDataListener {
    void onFrameDataProcessed(FrameData data);
}
