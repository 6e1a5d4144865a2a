/*
 * Creates a ReactionSender whose reactionApi is resolved from the Koin scope.
 */
package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reaction.interactor.ReactionSender

/**
 * Koin factory definition for [ReactionSender].
 */
object ReactionSenderFactory : Function2<Scope, ParametersHolder, ReactionSender> {
    /**
     * Runtime parameters are not read, and a missing reactionApi definition makes resolution
     * throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReactionSender {
        return ReactionSender(reactionApi = scope.get())
    }
}
