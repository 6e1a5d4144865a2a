/*
 * Builds a TutorialCheckerViewModel from four dependencies resolved from the Koin scope by the
 * constructor's parameter types, in constructor order, ignoring the definition parameters.
 */
package app.di3

import app.conversations.groupname.TutorialCheckerViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object TutorialCheckerViewModelDefinition : Function2<Scope, DefinitionParameters, TutorialCheckerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TutorialCheckerViewModel = TutorialCheckerViewModel(
        scope.get(), scope.get(), scope.get(), scope.get()
    )

}
