package injection2

import d70.a_2
import frame.WebSocketFrameFactory
import org.koin.core.scope.Scope

/**
 * Has no dependencies; each call returns a new WebSocketFrameFactory.
 */
object WebSocketFrameFactoryProvider : (Scope, a_2) -> WebSocketFrameFactory {
    override fun invoke(scope: Scope, parameters: a_2) =
        WebSocketFrameFactory()
}
