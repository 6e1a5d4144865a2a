/*
 * Makes a CameraCoroutineScope with no dependencies, which CameraSessionScopeDefinition passes to
 * CameraController.
 */
package app.di3

import app.koin.DefinitionParameters
import app.koin.KoinScope
import com.telvero.android.service.media.camera.CameraCoroutineScope

val CameraCoroutineScopeDefinition: KoinScope.(DefinitionParameters) -> CameraCoroutineScope = { CameraCoroutineScope() }
