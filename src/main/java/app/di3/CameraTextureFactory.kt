/*
 * Creates a new CameraTexture on every invoke and reads neither the scope nor the parameters, so
 * it has no dependencies to resolve.
 */
package app.di3

import com.telvero.android.service.media.camera.CameraTexture
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CameraTextureFactory : Function2<Scope, ParametersHolder, CameraTexture> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CameraTexture {
        return CameraTexture()
    }
}
