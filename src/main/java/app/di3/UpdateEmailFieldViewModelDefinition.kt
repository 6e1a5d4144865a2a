/*
 * Constructs an UpdateEmailFieldViewModel from two scope-resolved dependencies, each chosen by the
 * type its constructor parameter declares.
 */
package app.di3

import app.email.update.UpdateEmailFieldViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object UpdateEmailFieldViewModelDefinition : Function2<Scope, DefinitionParameters, UpdateEmailFieldViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateEmailFieldViewModel = UpdateEmailFieldViewModel(
        scope.get(),
        scope.get()
    )

}
