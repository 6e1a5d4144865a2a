package app.di3

import app.camera.CameraState
import app.koin.DefinitionParameters
import app.koin.KoinScope

/**
 * This is a no-argument CameraState; CameraCaptureSession and VideoRecorderV2 both request this
 * type.
 */
val ScopedDefaultDefinition: KoinScope.(DefinitionParameters) -> CameraState = { CameraState() }
