/*
 * Creates a MediaCaptureNavigationController bound to a MediaCaptureFragment taken from the
 * definition parameters. The scope itself is not used.
 */
package app.di3

import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import com.telvero.android.conversations.media_capture.MediaCaptureNavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaCaptureControllerFactory : Function2<Scope, ParametersHolder, MediaCaptureNavigationController> {
    /**
     * Resolving this definition needs at least one parameter, and that first value must be a
     * MediaCaptureFragment.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MediaCaptureNavigationController {
        // The hosting fragment is passed as the first definition parameter
        return MediaCaptureNavigationController(parameters.component1<MediaCaptureFragment>())
    }
}
