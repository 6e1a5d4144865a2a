package app.di3

import app.camera.CaptureState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has no dependencies, so a fresh CaptureState is returned on each invoke.
 */
object CaptureStateFactory : Function2<Scope, ParametersHolder, CaptureState> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CaptureState {
        return CaptureState()
    }
}
