package app.di3

import app.camera.CameraController
import app.camera.CameraEngine
import app.camera.CameraCaptureSession
import app.camera.CaptureState
import app.file.media.FileStore
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.media.capture.PhotoCaptureV2
import app.media.capture.VideoRecorderV2
import com.telvero.android.service.media.camera.CameraCoroutineScope

/**
 * This takes CaptureState, which is a different type from the CameraState used by the other camera
 * definitions, so it resolves a separate binding.
 */
val CameraSessionScopeDefinition: KoinScope.(DefinitionParameters) -> CameraController = { CameraController(get<CameraCoroutineScope>(), get<CameraEngine>(), get<CameraCaptureSession>(), get<CaptureState>(), get<VideoRecorderV2>(), get<PhotoCaptureV2>(), get<FileStore>()) }
