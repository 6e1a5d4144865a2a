/*
 * Builds WebSocketClientImpl for the base URL fixed when this factory is constructed, with its
 * frame factory, token encoder and message parser resolved from the scope.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import websocket.client.WebSocketClientImpl

class WebSocketClientFactory(val baseUrl: String) : (Scope, ParametersHolder) -> WebSocketClientImpl {
    override operator fun invoke(scope: Scope, params: ParametersHolder): WebSocketClientImpl =
        WebSocketClientImpl(
            baseUrl = baseUrl,
            webSocketFrameFactory = scope.get(),
            authTokenEncoder = scope.get(),
            signalingMessageParser = scope.get(),
        )
}
