/*
 * Makes a CameraThread with no dependencies, which CameraCaptureSession receives as its second
 * argument.
 */
package app.di3

import app.koin.DefinitionParameters
import app.koin.KoinScope
import com.telvero.android.service.media.camera.CameraThread

val CameraThreadScopeDefinition: KoinScope.(DefinitionParameters) -> CameraThread = { CameraThread() }
