package app.di4

import app.socket.subscribe.ConnectivityClientHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [ConnectivityClientHolder]; the socket
 * client it takes is resolved from the scope.
 */
object ConnectivityClientHolderFactory : Function2<Scope, ParametersHolder, ConnectivityClientHolder> {
    /**
     * The socket client is resolved at build time, and the holder keeps whichever instance the
     * scope returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConnectivityClientHolder(
            client = scope.get(),
        )
}
