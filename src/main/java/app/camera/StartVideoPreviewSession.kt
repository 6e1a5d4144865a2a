/*
 * Builds a record-template request in automatic control mode with auto-exposure on and unlocked,
 * then hands it to startSession.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest

/** 启动正在获取视频的连续会话。*/
suspend fun CameraCaptureSession.startVideoPreviewSession() {
    // Passes false as the builder's second argument, where the recording session passes true.
    val captureRequest = createCaptureRequestBuilder(CameraDevice.TEMPLATE_RECORD, false) {
        set(
            CaptureRequest.CONTROL_MODE,
            CameraMetadata.CONTROL_MODE_AUTO
        )
        // The target frame-rate range is set only when one was chosen. Otherwise the template's
        // own range applies.
        state.fpsRange?.let {
            set(
                CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                it
            )
        }
        set(CaptureRequest.CONTROL_AE_LOCK, false)
        set(
            CaptureRequest.CONTROL_AE_MODE,
            CaptureRequest.CONTROL_AE_MODE_ON
        )
    }.build()

    startSession(captureRequest)
}
