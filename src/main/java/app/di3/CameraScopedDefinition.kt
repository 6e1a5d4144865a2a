/*
 * Builds a CameraEngine from the scope, using the Android application as context plus the scope's
 * CameraThread, CameraState, CameraLensTracker and DisplayInfo. The ParametersHolder is not read,
 * and each get fails if its type is not registered.
 */
package app.di3

import app.camera.CameraEngine
import app.camera.CameraState
import app.camera.DisplayInfo
import app.camera.CameraLensTracker
import com.telvero.android.service.media.camera.CameraThread
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraScopedDefinition : Function2<Scope, ParametersHolder, CameraEngine> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CameraEngine {
        val application = p1.androidApplication()
        val cameraThread = p1.get<CameraThread>()
        val cameraState = p1.get<CameraState>()
        val lensSelection = p1.get<CameraLensTracker>()
        val displayInfo = p1.get<DisplayInfo>()
        // Arguments are renamed on the way in: CameraState becomes config, CameraLensTracker
        // becomes settings, and DisplayInfo becomes displayProvider.
        return CameraEngine(
            context = application,
            cameraThread = cameraThread,
            config = cameraState,
            settings = lensSelection,
            displayProvider = displayInfo,
        )
    }
}
