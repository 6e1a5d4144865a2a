package app.di3

import app.camera.CameraController
import app.camera.CameraEngine
import app.camera.CameraCaptureSession
import app.camera.CameraState2
import app.file.media.FileStore
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.media.capture.PhotoCaptureV2
import app.media.capture.VideoRecorderV2
import com.telvero.android.service.media.camera.CameraCoroutineScope

/**
 * This takes CameraState2, which is a different type from the CameraState used by the other camera
 * definitions, so it resolves a separate binding.
 */
val CameraSessionScopeDefinition: KoinScope.(DefinitionParameters) -> CameraController = { CameraController(get<CameraCoroutineScope>(), get<CameraEngine>(), get<CameraCaptureSession>(), get<CameraState2>(), get<VideoRecorderV2>(), get<PhotoCaptureV2>(), get<FileStore>()) }
