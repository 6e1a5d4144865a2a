/*
 * Builds a CameraCaptureSession from three types looked up in the scope. ScopedDefaultDefinition
 * makes the CameraState and CameraThreadScopeDefinition makes the CameraThread.
 */
package app.di3

import app.camera.CameraState
import app.camera.CameraCaptureSession
import app.koin.DefinitionParameters
import app.koin.KoinScope
import com.telvero.android.service.media.camera.CameraTexture
import com.telvero.android.service.media.camera.CameraThread

val CameraCaptureScopeDefinition: KoinScope.(DefinitionParameters) -> CameraCaptureSession = { CameraCaptureSession(get<CameraState>(), get<CameraThread>(), get<CameraTexture>()) }
