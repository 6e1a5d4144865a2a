package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import signaling3.SignalingServerSender

/**
 * Koin factory definition for [SignalingServerSender]; the session store
 * and the formatters it takes are resolved from the scope.
 */
object SignalingServerSenderFactory : Function2<Scope, ParametersHolder, SignalingServerSender> {
    /**
     * Each of the six collaborators is resolved by its parameter type alone, so two parameters of
     * the same type receive the same definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SignalingServerSender(
            client = scope.get(),
            offerBuilder = scope.get(),
            sdpBuilder = scope.get(),
            metadataBuilder = scope.get(),
            eventBuilder = scope.get(),
            roomCountBuilder = scope.get(),
        )
}
