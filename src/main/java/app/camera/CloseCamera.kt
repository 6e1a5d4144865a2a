/*
 * Closes and clears the camera device under the engine's mutex, so a second call finds nothing to
 * close.
 */
package app.camera

import kotlinx.coroutines.sync.withLock

/** 关闭相机并释放资源。 */
suspend fun CameraEngine.closeCamera() = mutex.withLock {
    config.run {
        cameraDevice?.close()
        cameraDevice = null
    }
}
