/*
 * Assembles a ConversationsViewModelDeps from three dependencies, each resolved from the scope by
 * the constructor's parameter type; the definition parameters are ignored.
 */
package app.di3

import conversations.ConversationsViewModelDeps
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ThreeServiceFactoryDefinition : Function2<Scope, DefinitionParameters, ConversationsViewModelDeps> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConversationsViewModelDeps = ConversationsViewModelDeps(
        scope.get(), scope.get(), scope.get()
    )

}
