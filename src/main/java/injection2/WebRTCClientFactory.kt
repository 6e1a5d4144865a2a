package injection2

import d70.a_2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import webrtc.WebRTCClient

/**
 * Uses the application context; resultCallback must have a definition in the graph.
 */
object WebRTCClientFactory : (Scope, a_2) -> WebRTCClient {
    override operator fun invoke(scope: Scope, params: a_2): WebRTCClient =
        WebRTCClient(
            context = scope.androidApplication(),
            resultCallback = scope.get(),
        )
}
