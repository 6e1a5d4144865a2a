/*
 * Builds WebRTCClient from the Android Application and an ICE server provider resolved from the
 * scope by type; parameters are ignored.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import webrtc.WebRTCClient

object WebRTCClientFactory : (Scope, ParametersHolder) -> WebRTCClient {
    override operator fun invoke(scope: Scope, params: ParametersHolder): WebRTCClient =
        WebRTCClient(
            application = scope.androidApplication(),
            iceServerProvider = scope.get(),
        )
}
