/*
 * Builds ReactionViewModel from one ReactionDependencies value resolved in the scope. The
 * parameters are ignored.
 */
package app.di3

import app.reaction.ReactionViewModel
import reaction.interactor.ReactionDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReactionViewModelFactory : Function2<Scope, ParametersHolder, ReactionViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ReactionViewModel {
        // Throws if the scope has no unqualified ReactionDependencies definition.
        return ReactionViewModel(scope.get<ReactionDependencies>(null, null))
    }
}
