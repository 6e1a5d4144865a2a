/*
 * Opens the selected lens for a capture mode and stores the device on config. While holding mutex,
 * it checks that the lens index fits the camera id list and chooses sizes. It then suspends until
 * the availability callback reports that camera id, and suspends again until the state callback
 * opens it. Any failure during the open is rethrown as OpenFailedException.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * NOTE: This should only ever be called one time per call to [tryStartCamera].
 * Waits for [mutex] and holds it while the camera is being opened.
 */
@Throws(CameraException::class)
suspend fun CameraEngine.openCamera(mode: CaptureMode) {
    // The lock is held across both waits and released in finally, so concurrent opens on this
    // engine run one at a time.
    mutex.lock()
    try {
        val lensSelection = settings.selectedLens
        val cameras = cameraManager.cameraIdList
        if (cameras.isEmpty()) {
            throw CameraException.OpenFailedException("ctxNoCameraAvailable")
        }
        // The index must be below the id count. With two cameras, selectedLens 2 fails here, while
        // 1 passes.
        val lens = cameraManager.cameraIdList.size > lensSelection
        if (!lens) {
            throw CameraException.OpenFailedException("ctxNoLensAvailable")
        }
        CameraEngine.chooseSizes(this, mode, lensSelection)
        // Wait until the selected camera is reported as available
        val cameraId = suspendCancellableCoroutine<String> { cont ->
            val callback = object :
                CameraManager.AvailabilityCallback() {
                override fun onCameraAvailable(cameraId: String) {
                    // Availability reports for other cameras are ignored. The id list is read
                    // again inside the callback.
                    if (cameraId == cameraManager.cameraIdList[lensSelection]) {
                        cameraManager.unregisterAvailabilityCallback(this)
                        if (!cont.isCompleted) {
                            cont.resume(cameraId)
                        }
                    }
                }
            }
            cameraManager.registerAvailabilityCallback(callback, cameraThread.backgroundHandler)
            // Cancelling the wait removes the callback, so it does not outlive the coroutine.
            cont.invokeOnCancellation { cameraManager.unregisterAvailabilityCallback(callback) }
        }
        val cameraDevice = try {
            suspendCancellableCoroutine<CameraDevice> { cont ->
                cameraManager.openCamera(
                    cameraId,
                    object : CameraDevice.StateCallback() {
                        override fun onOpened(cameraDevice: CameraDevice) {
                            if (!cont.isCompleted) {
                                // If the continuation is cancelled while resuming, the
                                // onCancellation lambda closes the device so it is not left open.
                                cont.resume(cameraDevice) { cameraDevice.close() }
                            } else {
                                cameraDevice.close()
                            }
                        }

                        // A disconnect or error before open fails the wait with
                        // IllegalStateException, which the catch below wraps.
                        override fun onDisconnected(cameraDevice: CameraDevice) {
                            cameraDevice.close()
                            config.cameraDevice = null
                            if (!cont.isCompleted) {
                                cont.resumeWithException(IllegalStateException("Camera disconnected"))
                            }
                        }

                        override fun onError(cameraDevice: CameraDevice, error: Int) {
                            cameraDevice.close()
                            config.cameraDevice = null
                            if (!cont.isCompleted) {
                                cont.resumeWithException(IllegalStateException("Camera error $error"))
                            }
                        }
                    },
                    cameraThread.backgroundHandler
                )
            }
        } catch (e: Exception) {
            throw (CameraException.OpenFailedException(e))
        }
        config.cameraDevice = cameraDevice

    } finally {
        mutex.unlock()
    }
}
