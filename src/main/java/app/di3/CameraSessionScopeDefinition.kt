package app.di3

import app.camera.CameraController
import app.camera.CameraEngine
import app.camera.CameraSessionManager
import app.camera.CameraState2
import app.file.media.FileStore
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.media.capture.PhotoCaptureState
import app.media.capture.VideoRecorder
import com.telvero.android.service.media.camera.CameraCoroutineScope

/**
 * This takes CameraState2, which is a different type from the CameraState used by the other camera
 * definitions, so it resolves a separate binding.
 */
val CameraSessionScopeDefinition: KoinScope.(DefinitionParameters) -> CameraController = { CameraController(get<CameraCoroutineScope>(), get<CameraEngine>(), get<CameraSessionManager>(), get<CameraState2>(), get<VideoRecorder>(), get<PhotoCaptureState>(), get<FileStore>()) }
