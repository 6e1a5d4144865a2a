/*
 * Returns a new WebSocketFrameFactory that takes no dependencies and ignores Koin parameters.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import frame.WebSocketFrameFactory
import org.koin.core.scope.Scope

object WebSocketFrameFactoryProvider : (Scope, ParametersHolder) -> WebSocketFrameFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        WebSocketFrameFactory()
}
