/*
 * Koin definition for CameraLensTracker that takes nothing from the scope.
 */
package app.di3

import app.camera.CameraLensTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal, so only this module can register it.
 */
internal object CameraLensTrackerDefinition : Function2<Scope, ParametersHolder, CameraLensTracker> {
    /**
     * CameraLensTracker always starts at 0, whatever parameters are passed.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CameraLensTracker = CameraLensTracker(0)
}
