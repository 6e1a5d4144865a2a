package extensions

import org.webrtc.CameraEnumerator

/**
 * The name of the first front-facing camera, or of the first camera when none faces the front;
 * null on a device without cameras.
 */
fun CameraEnumerator.getFrontCamera(): String? =
    deviceNames.firstOrNull { isFrontFacing(it) } ?: deviceNames.firstOrNull()
