package app.di3

import app.camera.CameraState
import app.koin.DefinitionParameters
import app.koin.KoinScope

/**
 * This is a no-argument CameraState; CameraSessionManager and VideoRecorder both request this
 * type.
 */
val ScopedDefaultDefinition: KoinScope.(DefinitionParameters) -> CameraState = { CameraState() }
