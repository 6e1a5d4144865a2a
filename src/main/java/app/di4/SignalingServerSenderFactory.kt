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
            sessionStore = scope.get(),
            rangeFormatter = scope.get(),
            messageFormatter = scope.get(),
            titleFormatter = scope.get(),
            valueFormatter = scope.get(),
            descriptionProvider = scope.get(),
        )
}
