/*
 * Builds an IntroViewModel from three dependencies, each resolved from the Koin scope by its
 * declared constructor parameter type.
 */
package app.di3

import invitation.IntroViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object IntroViewModelDefinition : Function2<Scope, DefinitionParameters, IntroViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IntroViewModel = IntroViewModel(
        scope.get(), scope.get(), scope.get()
    )

}
