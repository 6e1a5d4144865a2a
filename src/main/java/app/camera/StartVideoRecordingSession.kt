/*
 * Builds a record-template request in automatic control mode and hands it to startSession. Unlike
 * the preview version, it sets no frame-rate or exposure keys and passes true to the builder.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest

/** 启动正在录制视频的连续会话。*/
suspend fun CameraCaptureSession.startVideoRecordingSession() {
    val captureRequest = createCaptureRequestBuilder(CameraDevice.TEMPLATE_RECORD, true) {
        set(
            CaptureRequest.CONTROL_MODE,
            CameraMetadata.CONTROL_MODE_AUTO
        )
    }.build()

    startSession(captureRequest)
}
