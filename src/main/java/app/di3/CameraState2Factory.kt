package app.di3

import app.camera.CameraState2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has no dependencies, so a fresh CameraState2 is returned on each invoke.
 */
object CameraState2Factory : Function2<Scope, ParametersHolder, CameraState2> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CameraState2 {
        return CameraState2()
    }
}
