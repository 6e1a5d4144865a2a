/*
 * Creates a SendCustomEmojiInteractor whose repo dependency is taken from the Koin scope.
 */
package app.di4

import app.messaging3.SendCustomEmojiInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [SendCustomEmojiInteractor].
 */
object SendCustomEmojiFactory : Function2<Scope, ParametersHolder, SendCustomEmojiInteractor> {
    /**
     * The return type is inferred, and the parameters holder is ignored on every call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SendCustomEmojiInteractor(
            repo = scope.get(),
        )
}
