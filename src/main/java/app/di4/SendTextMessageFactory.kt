/*
 * Creates a SendTextMessage whose repository is resolved from the Koin scope.
 */
package app.di4

import app.messaging3.SendTextMessage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [SendTextMessage].
 */
object SendTextMessageFactory : Function2<Scope, ParametersHolder, SendTextMessage> {
    /**
     * Parameters are not consulted, so each call wires the same dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SendTextMessage(
            repository = scope.get(),
        )
}
