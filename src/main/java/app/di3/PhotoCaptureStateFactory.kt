/*
 * Builds PhotoCaptureV2 from the camera state, texture, thread and display info taken from the
 * scope.
 */
package app.di3

import app.camera.CameraState
import app.camera.DisplayInfo
import app.media.capture.PhotoCaptureV2
import com.telvero.android.service.media.camera.CameraTexture
import com.telvero.android.service.media.camera.CameraThread
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhotoCaptureStateFactory : Function2<Scope, ParametersHolder, PhotoCaptureV2> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): PhotoCaptureV2 {
        // CameraTexture comes from whatever definition the scope holds. CameraTextureFactory in
        // this package makes a new one per invoke, so sharing depends on how that definition is
        // registered.
        return PhotoCaptureV2(scope.get<CameraState>(null, null), scope.get<CameraTexture>(null, null), scope.get<CameraThread>(null, null), scope.get<DisplayInfo>(null, null))
    }
}
