/*
 * Creates a ConversationCreationHolder whose repository is whatever the Koin scope resolves for
 * that constructor parameter's type.
 */
package app.di4

import app.messaging3.ConversationCreationHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [ConversationCreationHolder].
 */
object ConversationCreationHolderFactory : Function2<Scope, ParametersHolder, ConversationCreationHolder> {
    /**
     * Caller-supplied parameters are ignored, and resolution throws if no matching definition
     * exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationCreationHolder {
        return ConversationCreationHolder(repository = scope.get())
    }
}
