/*
 * Closes and drops the capture session. When cache is true it also empties the texture's surfaces,
 * texture and frame flag.
 */
package app.camera

/** 关闭相机会话以停止预览或录制。*/
fun CameraCaptureSession.stopCaptureSession(cache: Boolean) {
    captureSession?.close()
    captureSession = null
    if (cache) {
        cameraTexture.apply {
            surfaceList.clear()
            surfaceTexture = null
            frameAvailable = false
        }
    }
}
