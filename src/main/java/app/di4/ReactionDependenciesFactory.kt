package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reaction.interactor.ReactionDependencies

/**
 * Koin factory definition for [ReactionDependencies], bundling the
 * reaction repository with the auth-token interactor.
 */
object ReactionDependenciesFactory : Function2<Scope, ParametersHolder, ReactionDependencies> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReactionDependencies {
        // Both collaborators are resolved from the scope, and the type looked up for getAuthToken
        // is inferred from the constructor parameter.
        return ReactionDependencies(
            reactionApi = scope.get(),
            optionsRepository = scope.get(),
        )
    }
}
