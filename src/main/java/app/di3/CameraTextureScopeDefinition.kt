package app.di3

import app.camera.CameraState
import app.camera.DisplayInfo
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.media.capture.VideoRecorder
import com.telvero.android.service.media.camera.CameraTexture

/**
 * This shares CameraState and CameraTexture with CameraSessionManager. CameraController requests
 * VideoRecorder.
 */
val CameraTextureScopeDefinition: KoinScope.(DefinitionParameters) -> VideoRecorder = { VideoRecorder(get<DisplayInfo>(), get<CameraState>(), get<CameraTexture>()) }
