package injection2

import d70.a_2
import org.koin.core.scope.Scope
import websocket.client.WebSocketClientImpl

/**
 * baseUrl is fixed when the factory is created; the three helpers come from the scope on each
 * call.
 */
class WebSocketClientFactory(val baseUrl: String) : (Scope, a_2) -> WebSocketClientImpl {
    override operator fun invoke(scope: Scope, params: a_2): WebSocketClientImpl =
        WebSocketClientImpl(
            baseUrl = baseUrl,
            webSocketFrameFactory = scope.get(),
            authTokenEncoder = scope.get(),
            signalingMessageParser = scope.get(),
        )
}
