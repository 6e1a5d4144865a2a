package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import signaling3.SignalingServerConnector

/**
 * Koin factory definition for [SignalingServerConnector]; the session
 * store it takes is resolved from the scope.
 */
object SignalingServerConnectorFactory : Function2<Scope, ParametersHolder, SignalingServerConnector> {
    /**
     * The session store is looked up at creation time, and creation fails if no definition exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SignalingServerConnector(
            client = scope.get(),
        )
}
