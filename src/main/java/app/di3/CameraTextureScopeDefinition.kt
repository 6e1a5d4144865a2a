package app.di3

import app.camera.CameraState
import app.camera.DisplayInfo
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.media.capture.VideoRecorderV2
import com.telvero.android.service.media.camera.CameraTexture

/**
 * This shares CameraState and CameraTexture with CameraCaptureSession. CameraController requests
 * VideoRecorderV2.
 */
val CameraTextureScopeDefinition: KoinScope.(DefinitionParameters) -> VideoRecorderV2 = { VideoRecorderV2(get<DisplayInfo>(), get<CameraState>(), get<CameraTexture>()) }
