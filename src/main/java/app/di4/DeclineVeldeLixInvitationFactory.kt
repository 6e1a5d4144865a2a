/*
 * Creates a DeclineVeldeLixInvitation with its api dependency looked up by type in the Koin scope.
 */
package app.di4

import app.signup3.DeclineVeldeLixInvitation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [DeclineVeldeLixInvitation].
 */
object DeclineVeldeLixInvitationFactory : Function2<Scope, ParametersHolder, DeclineVeldeLixInvitation> {
    /**
     * No runtime parameters are used, so every resolution wires the same dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DeclineVeldeLixInvitation(
            api = scope.get(),
        )
}
